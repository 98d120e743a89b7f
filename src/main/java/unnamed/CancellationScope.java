/*
 * Runs a daemon Timer that evaluates the cancel check every pollIntervalMillis, with a first run
 * after the same delay. ensureActive lets a worker test the same check itself between steps, and
 * close stops the polling.
 */
package unnamed;

import java.io.Closeable;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Polls the cancel check; once it says stop, every active call is cancelled so blocked I/O ends.
 */
public final class CancellationScope implements Closeable {
    /**
     * A concurrent key set, so the timer thread can walk it while other threads change it.
     */
    public final Object activeCalls = ConcurrentHashMap.newKeySet();
    public final Object cancelledCheck;
    /**
     * A daemon timer thread does not keep the process alive.
     */
    private final Timer timer = new Timer(true);

    public CancellationScope(final CancelCheck check, final long pollIntervalMillis) {
        this.cancelledCheck = check;
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancel is sent again on every tick while the check keeps saying stop.
                if (isCancelled()) {
                    for (final Object call : (Set) activeCalls) {
                        ((HttpCall) call).cancel();
                    }
                }
            }
        }, pollIntervalMillis, pollIntervalMillis);
    }

    private boolean isCancelled() {
        // Only Boolean.TRUE means stop; null or any other value lets the job go on.
        return Boolean.TRUE.equals(((CancelCheck) this.cancelledCheck).invoke());
    }

    public void ensureActive() {
        if (isCancelled()) {
            throw new UploadCancelledException();
        }
    }

    @Override
    public void close() {
        // Only future ticks stop; a tick that is already running finishes.
        this.timer.cancel();
    }
}
