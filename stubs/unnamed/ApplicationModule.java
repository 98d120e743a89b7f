// Stand-in for Expo's Package (its createApplicationLifecycleListeners hook).
package unnamed;

public interface ApplicationModule {
  void prepare();
}
