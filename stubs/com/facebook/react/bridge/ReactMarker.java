// Stand-in for React Native's ReactMarker (com.facebook.react.bridge).
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactMarker {
  /**
   * The name is a String here; React Native's listener gets a ReactMarkerConstants value.
   */
  public interface MarkerListener { void logMarker(String name, String tag, int instanceKey); }

  public static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

  public static void addListener(MarkerListener l) { if (!listeners.contains(l)) listeners.add(l); }
}
