// Stand-in for React Native's DefaultNewArchitectureEntryPoint.load: no native library is loaded.
package unnamed;

public class NativeEntryPoint {
  public static boolean loaded;

  public static void load() { loaded = true; }
}
