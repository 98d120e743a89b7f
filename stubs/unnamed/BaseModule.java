// Stand-in for Expo's Module (expo.modules.kotlin.modules).
package unnamed;

public abstract class BaseModule {
  public AppContext appContext = new AppContext();

  public AppContext getAppContext() { return appContext; }
}
