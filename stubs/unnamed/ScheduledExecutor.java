// Stand-in for Fresco's UI-thread scheduled executor.
package unnamed;

import java.util.concurrent.TimeUnit;

public interface ScheduledExecutor {
    void schedule(Runnable r, long delay, TimeUnit unit);
}
