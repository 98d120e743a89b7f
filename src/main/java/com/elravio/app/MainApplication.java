/*
 * Application startup first resolves a release level and stores it in TypeHelper.releaseLevel. It
 * then gives SoLoader its merged library mapping, initializes it, and installs a React Native
 * feature-flag provider chosen by that level. After that it loads the native entry point and turns
 * on edge-to-edge. onCreate and onConfigurationChanged share one step: they build the module
 * listener list once, cache it in InstallOutcome.applicationListeners, and require it to be empty.
 * An IOException or an unknown level ends onCreate early, so the later steps never run.
 */
package com.elravio.app;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ApplicationModule;
import unnamed.CollectionUtils;
import unnamed.ConcurrentModifier;
import unnamed.ContextLogger;
import unnamed.FeatureFlagDefaults;
import unnamed.FeatureFlagOverrides;
import unnamed.IndexedCallback;
import unnamed.InstallOutcome;
import unnamed.LazyValue;
import unnamed.ModuleLoader;
import unnamed.NativeEntryPoint;
import unnamed.ReleaseLevel;
import unnamed.TypeHelper;

public final class MainApplication extends Application {
  public static final int INITIAL_VALUE = 0;

  public final LazyValue reactHost;

  public MainApplication() {
    super();
    this.reactHost = new LazyValue(new IndexedCallback(22,this));
  }

  @Override public final void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    // build the listener list once and cache it
    Iterable listeners = InstallOutcome.applicationListeners;
    if (listeners == null) {
      Iterable modules = ModuleLoader.loadAll();
      ArrayList collected = new ArrayList<>();
      // Each loaded module's prepare runs once, in whichever of onCreate or onConfigurationChanged
      // first finds the cache null. Every module contributes Collections.EMPTY_LIST to the
      // collected list.
      for (ApplicationModule module : (Iterable<ApplicationModule>) modules) {
        module.prepare();
        List empty = Collections.EMPTY_LIST;
        CollectionUtils.addAll(collected, empty);
      }
      InstallOutcome.applicationListeners = collected;
      listeners = collected;
    }
    // Any element in the cached list makes this throw through ConcurrentModifier, so the method
    // returns normally only while the list is empty.
    Iterator iterator = listeners.iterator();
    if (iterator.hasNext()) {
      throw ConcurrentModifier.unexpectedElement(iterator);
    }

  }

  @Override public final void onCreate() {
    super.onCreate();
    ReleaseLevel newArchEnabledValue;
    try {
      // Locale.ROOT keeps the case mapping independent of the device locale, so "stable" becomes
      // "STABLE" and matches the constant name.
      String stringValue= ("stable".toUpperCase(Locale.ROOT));
      newArchEnabledValue=ReleaseLevel.valueOf(stringValue);
    } catch (IllegalArgumentException e) {
      // An unknown name falls back to STABLE, so releaseLevel is never left null.
      newArchEnabledValue=ReleaseLevel.STABLE;
    }

    TypeHelper.releaseLevel=newArchEnabledValue;
    try {
      OpenSourceMergedSoMapping mapping = OpenSourceMergedSoMapping.INSTANCE;
      // The mapping is written under SoLoader's class lock before init is called.
      synchronized (SoLoader.class) {
        SoLoader.externalSoMapping = mapping;
      }
      SoLoader.init(this, 0);
    } catch (final IOException e) {
      // Returning here skips the feature-flag override, native loading and the listener setup.
      ContextLogger.report(e);
      return;
    }

    // The ordinal is the declaration position in ReleaseLevel. Position 0 selects the defaults
    // provider, 1 and 2 select overrides with argument 0 or 1, and any other value reports the
    // case and returns before native loading.
    int logLevel = TypeHelper.releaseLevel.ordinal();
    if (logLevel == 0) {
          FeatureFlagDefaults provider=new FeatureFlagDefaults(0);
          ReactNativeFeatureFlagsCxxInterop.override(provider);
      } else if (logLevel == 1) {
          FeatureFlagOverrides provider=new FeatureFlagOverrides(0);
          ReactNativeFeatureFlagsCxxInterop.override(provider);
      } else if (logLevel == 2) {
          FeatureFlagOverrides provider=new FeatureFlagOverrides(1);
          ReactNativeFeatureFlagsCxxInterop.override(provider);
      } else {
          ContextLogger.reportUnhandledCase();
          return;
      }
  // Reached only after SoLoader has initialized and a feature-flag provider has been installed.
  NativeEntryPoint.load();
  WindowUtilKt.setEdgeToEdgeFeatureFlagOn();
    // build the listener list once and cache it
    Iterable listeners = InstallOutcome.applicationListeners;
    if (listeners == null) {
      Iterable modules = ModuleLoader.loadAll();
      ArrayList collected = new ArrayList<>();
      for (ApplicationModule module : (Iterable<ApplicationModule>) modules) {
        module.prepare();
        List empty = Collections.EMPTY_LIST;
        CollectionUtils.addAll(collected, empty);
      }
      InstallOutcome.applicationListeners = collected;
      listeners = collected;
    }
    // This is the same empty-list requirement as in onConfigurationChanged.
    Iterator iterator = listeners.iterator();
    if (iterator.hasNext()) {
      throw ConcurrentModifier.unexpectedElement(iterator);
    }

  }
}
