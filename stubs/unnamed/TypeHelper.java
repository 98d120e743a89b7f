// Stand-in for React Native's DefaultNewArchitectureEntryPoint.releaseLevel.
package unnamed;

public class TypeHelper {
  public static ReleaseLevel releaseLevel = ReleaseLevel.STABLE;
}
