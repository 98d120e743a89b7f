// Stand-in for React Native's canary (0) and stable (1) feature-flag providers, merged by R8.
package unnamed;

public class FeatureFlagOverrides {
  public final int variant;

  public FeatureFlagOverrides(int variant) { this.variant = variant; }
}
