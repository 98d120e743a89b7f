// Stand-in for React Native's ReadableMap (com.facebook.react.bridge): the type only.
package com.facebook.react.bridge;

public interface ReadableMap {
}
