// Stand-in for React Native's WritableNativeMap (JNI-backed there): a plain map.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> {
  public void putString(String key, String value) { put(key, value); }
}
