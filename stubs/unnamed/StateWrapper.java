// Stand-in for React Native Fabric's StateWrapper.
package unnamed;

public interface StateWrapper {
}
