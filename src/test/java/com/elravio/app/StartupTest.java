/*
 * Checks two startup paths in Robolectric: that MainApplication.onCreate sets the global flags,
 * mappings and listener list it owns, and that MainActivity holds its splash screen until a
 * content-appeared marker and leaves back presses to the default handling.
 */
package com.elravio.app;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.view.View;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void appStartRunsToItsEnd() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Robolectric has already created this application, so SoLoader's context is the same
        // object before onCreate is called again by hand.
        assertSame(app, SoLoader.context);
        // Each static is first set to a value onCreate must overwrite, so the assertions after the
        // call show that onCreate itself wrote them and not an earlier test or run.
        TypeHelper.releaseLevel = ReleaseLevel.CANARY;
        SoLoader.externalSoMapping = null;
        ReactNativeFeatureFlagsCxxInterop.provider = null;
        NativeEntryPoint.loaded = WindowUtilKt.edgeToEdgeFeatureFlagOn = false;
        InstallOutcome.applicationListeners = null;
        app.onCreate();
        assertEquals(ReleaseLevel.STABLE, TypeHelper.releaseLevel);
        assertSame(OpenSourceMergedSoMapping.INSTANCE, SoLoader.externalSoMapping);
        assertEquals(1, ((FeatureFlagOverrides) ReactNativeFeatureFlagsCxxInterop.provider).variant);
        assertTrue(NativeEntryPoint.loaded && WindowUtilKt.edgeToEdgeFeatureFlagOn);
        // onCreate leaves the listener list empty; a configuration change must keep that same list
        // object and not swap in a new one.
        List cached = InstallOutcome.applicationListeners;
        assertTrue(cached.isEmpty());
        app.onConfigurationChanged(new Configuration());
        assertSame(cached, InstallOutcome.applicationListeners);
    }

    @Test
    public void mainScreenHoldsSplashUntilContentAppearsAndBackIsDefault() {
        // Turned on before the activity is created so that creation registers the marker listener
        // checked below.
        StartupTracker.enabled = true;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
        PromiseHolder splash = PromiseHolder.installed;
        assertTrue(splash instanceof PromiseHolderApi31);
        assertSame(a, splash.context);
        assertNotNull(splash.exitListener);
        assertTrue(ReactMarker.listeners.contains(StartupTracker.markerListener));
        View content = a.findViewById(android.R.id.content);
        // The pre-draw result flips from true to false once the CONTENT_APPEARED marker has been
        // logged.
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw());
        StartupTracker.markerListener.logMarker("CONTENT_APPEARED", null, 0);
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
        // With no override, a back press finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
