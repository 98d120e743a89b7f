// Stand-in for expo-splash-screen's SplashScreenManager.
package unnamed;

import com.facebook.react.bridge.ReactMarker;

public class StartupTracker {
  // Keep the splash on screen until the content appeared.
  public static boolean enabled = true;
  public static ReactMarker.MarkerListener markerListener = (name, tag, key) -> {
    if ("CONTENT_APPEARED".equals(name)) enabled = false;
  };
}
