// Stand-in for React Native's WindowUtilKt (com.facebook.react.views.view).
package com.facebook.react.views.view;

public class WindowUtilKt {
  public static boolean edgeToEdgeFeatureFlagOn;

  public static void setEdgeToEdgeFeatureFlagOn() { edgeToEdgeFeatureFlagOn = true; }
}
