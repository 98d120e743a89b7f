// Stand-in for React Native's ReactApplicationContext; the host sets active while its instance lives.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
  public boolean active;

  public ReactApplicationContext(Context base) { super(base); }

  public boolean hasActiveReactInstance() { return active; }
}
