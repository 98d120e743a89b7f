// Stand-in for Expo modules core's Module (expo.modules.kotlin.modules.Module).
// sendEvent hands an event to the JS side; here the events are kept in order for the host to read.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public abstract class ModuleBase {
    private final AppContext appContext = new AppContext();
    public final List<Pair<String, Map<String, ?>>> sentEvents = new ArrayList<>();

    public AppContext appContext() {
        return appContext;
    }

    public synchronized void sendEvent(String name, Map<String, ?> body) {
        sentEvents.add(new Pair<>(name, body));
    }

    public abstract ModuleDefinition createModuleDefinition();
}
