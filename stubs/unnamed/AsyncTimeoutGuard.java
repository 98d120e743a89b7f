// Stand-in for okio's AsyncTimeout: tells on exit whether the span since enter outlasted the timeout.
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

public class AsyncTimeoutGuard extends Deadline {
    public long timeoutNanos; // 0: none
    private long enteredAt;

    public void enter() {
        enteredAt = System.nanoTime();
    }

    public boolean exit() {
        return timeoutNanos > 0 && System.nanoTime() - enteredAt >= timeoutNanos;
    }

    public IOException timeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
