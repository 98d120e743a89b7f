package unnamed;

import java.util.ArrayList;

/** The autolinked Expo packages (ExpoModulesPackageList); the app links none. */
public final class ModuleLoader {
   public static Iterable loadAll() {
      return new ArrayList<ApplicationModule>();
   }
}
