// Stand-in for React Native's ReactNativeFeatureFlagsCxxInterop (JNI there): keeps the provider.
package com.facebook.react.internal.featureflags;

public class ReactNativeFeatureFlagsCxxInterop {
  public static Object provider;

  public static void override(Object p) { provider = p; }
}
