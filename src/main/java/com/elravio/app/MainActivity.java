/*
 * Main activity: on creation it picks an API-specific promise holder, installs it, registers a
 * React startup marker listener and a pre-draw listener on the content view, then sets the
 * holder's condition. All of this happens before the base onCreate runs.
 */
package com.elravio.app;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactMarker;

import unnamed.BaseActivity;
import unnamed.ContentPreDrawListener;
import unnamed.Logger2;
import unnamed.PromiseHolder;
import unnamed.PromiseHolderApi31;
import unnamed.StartupTracker;

public final class MainActivity extends BaseActivity {
  @Override public final void invokeDefaultBack() {
    if (Build.VERSION.SDK_INT > 30) {
      super.invokeDefaultBack();
    } else {
      // up to API 30 the task is sent to the background instead of being finished
      if (!moveTaskToBack(false)) {
        // On API 30 and below, moveTaskToBack(false) returns false when the task cannot be moved,
        // and only then does the default back handling run.
        super.invokeDefaultBack();
      }
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    PromiseHolder promiseHolder;
    if (Build.VERSION.SDK_INT >= 31) {
      promiseHolder = new PromiseHolderApi31(this);
    } else {
      promiseHolder = new PromiseHolder(this);
    }
    promiseHolder.install();
    ReactMarker.addListener(StartupTracker.markerListener);
    View content = findViewById(android.R.id.content);
    content.getViewTreeObserver().addOnPreDrawListener(new ContentPreDrawListener(content,3));
    promiseHolder.setCondition(new Logger2(5));
    // The base onCreate runs last, after the holder is set up, and receives null instead of
    // savedInstanceState.
    super.onCreate(null);
  }
}
