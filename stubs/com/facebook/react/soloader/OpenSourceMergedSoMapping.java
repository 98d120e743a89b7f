// Stand-in for React Native's OpenSourceMergedSoMapping (com.facebook.react.soloader).
package com.facebook.react.soloader;

public class OpenSourceMergedSoMapping {
  public static final OpenSourceMergedSoMapping INSTANCE = new OpenSourceMergedSoMapping();
}
