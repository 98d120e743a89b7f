// Stand-in for Expo modules core's Module (expo.modules.kotlin.modules.Module).
package unnamed;

public abstract class ModuleBase {
    private final AppContext appContext = new AppContext();

    public AppContext appContext() {
        return appContext;
    }

    public abstract ModuleDefinition createModuleDefinition();
}
