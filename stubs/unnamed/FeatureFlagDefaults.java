// Stand-in for React Native's experimental feature-flag provider.
package unnamed;

public class FeatureFlagDefaults {
  public FeatureFlagDefaults(int variant) {}
}
