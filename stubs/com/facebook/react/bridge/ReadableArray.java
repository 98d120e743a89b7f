// Stand-in for React Native's ReadableArray (com.facebook.react.bridge).
package com.facebook.react.bridge;

public interface ReadableArray {
    double getDouble(int index);

    boolean getBoolean(int index);
}
