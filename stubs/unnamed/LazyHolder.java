// Stand-in for Expo's ExpoModulesPackage.packageList lazy.
package unnamed;

public class LazyHolder {
  public static LazyValue instance = new LazyValue(ModuleLoader::loadAll);
}
