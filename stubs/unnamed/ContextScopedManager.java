// Stand-in for a per-ReactContext manager of a React Native library.
package unnamed;

import com.facebook.react.bridge.ReactContext;
import java.util.WeakHashMap;

public class ContextScopedManager {
    public static final WeakHashMap<ReactContext, ContextScopedManager> INSTANCES = new WeakHashMap<>();
    public final ReactContext context;

    public ContextScopedManager(ReactContext ctx) {
        this.context = ctx;
    }
}
