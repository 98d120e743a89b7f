// Stand-in for okio's Timeout: an optional deadline, checked before each blocking step.
package unnamed;

import java.io.InterruptedIOException;

public class Deadline {
    public boolean hasDeadline;
    public long deadlineNanoTime;

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
