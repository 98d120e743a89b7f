// Stand-in for React Native's Promise (com.facebook.react.bridge).
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);
}
