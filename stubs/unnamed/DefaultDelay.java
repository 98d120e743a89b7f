// Stand-in for kotlinx.coroutines' DefaultDelay: one shared daemon timer thread.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DefaultDelay implements DelaySupport {
    public static final DelaySupport instance = new DefaultDelay();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "DefaultDelay");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public TimeoutHandle invokeOnTimeout(long timeMillis, TimeoutBlock block, DispatchContext context) {
        ScheduledFuture<?> run = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
        return () -> run.cancel(false);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, ResumableContinuation continuation) {
        // Unlike kotlinx.coroutines, cancelling the continuation leaves this resume scheduled; it
        // still fires.
        timer.schedule(continuation::resume, timeMillis, TimeUnit.MILLISECONDS);
    }
}
