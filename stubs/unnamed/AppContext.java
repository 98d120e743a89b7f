// Stand-in for Expo modules core's AppContext: the React context and the JS coroutine scope a module reaches.
// It is the ExpoContextHolder that castToEither passes on to converters.
package unnamed;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class AppContext extends ExpoContextHolder {
    public final ContextHolder contextHolder = new ContextHolder();
    public final ModuleRegistry throwingModuleRegistry = new ModuleRegistry();
    private PermissionsModule permissions;

    // The host's permissions service, made on first use; null while there is no React context.
    public synchronized PermissionsModule getPermissionsModule() {
        if (permissions == null && contextHolder.reactContext != null) {
            permissions = new PermissionsService(contextHolder.reactContext);
        }
        return permissions;
    }

    public static class ContextHolder {
        public Context reactContext;
    }

    public static class ModuleRegistry {
        public final CoreRegistry coreRegistry = new CoreRegistry();
    }

    public static class CoreRegistry {
        public CoroutineScope jsCoroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }
}
