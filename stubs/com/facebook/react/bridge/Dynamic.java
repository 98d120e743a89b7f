// Stand-in for React Native's Dynamic (com.facebook.react.bridge).
package com.facebook.react.bridge;

public interface Dynamic {
}
