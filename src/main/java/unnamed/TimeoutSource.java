/*
 * A ByteSource with two modes, chosen by the constructor and stored in kind. In mode 0 it wraps
 * another TimeoutSource and brackets each read and close between enter and exit of an
 * AsyncTimeoutGuard, reporting a timeout exception when exit says the timer fired. In mode 1 it
 * checks a Deadline and then reads from an InputStream straight into the tail segment of a
 * SegmentBuffer. The fields left and right hold the two collaborators of the mode, and close,
 * read, timeout and toString each switch on kind to cast them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class TimeoutSource implements ByteSource {

    /**
     * 0 selects the guarded-wrapper mode and 1 the InputStream mode. Any value other than 0 takes
     * the InputStream branches.
     */
    public final int kind;
    public final Object left;
    public final Object right;

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSource timeoutSource = (TimeoutSource) this.right;
                    AsyncTimeoutGuard timeout = (AsyncTimeoutGuard) this.left;
                    // Exit is called on every path out of the delegated close. When it returns
                    // true, the failure, or even a clean finish, is reported as the guard's
                    // timeout exception instead.
                    timeout.enter();
                    try {
                        try {
                            timeoutSource.close();
                        } catch (Exception e) {
                            // An IOException becomes the cause of the timeout exception only if
                            // exit reports that the timer fired. Other exceptions are rethrown
                            // unchanged.
                            if (e instanceof IOException && timeout.exit()) {
                                throw timeout.timeoutException((IOException) e);
                            }
                            throw e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    // Even a successful close turns into a timeout exception with no cause when
                    // the guard reports that it fired.
                    if (timeout.exit()) {
                        throw timeout.timeoutException(null);
                    }
                    return;
                }
                default:
                    ((InputStream) this.left).close();
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final long read(SegmentBuffer sink, long byteCount) {
        try {
            sink.getClass();
            switch (this.kind) {
                case 0: {
                    TimeoutSource timeoutSource = (TimeoutSource) this.right;
                    AsyncTimeoutGuard timeout = (AsyncTimeoutGuard) this.left;
                    timeout.enter();
                    long bytesRead;
                    try {
                        try {
                            // Same bracketing as in close: a read that outlives the guard fails
                            // even if it returned bytes.
                            bytesRead = timeoutSource.read(sink, byteCount);
                        } catch (Exception e) {
                            if (e instanceof IOException && timeout.exit()) {
                                throw timeout.timeoutException((IOException) e);
                            }
                            throw e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    if (timeout.exit()) {
                        throw timeout.timeoutException(null);
                    }
                    return bytesRead;
                }
                default:
                    try {
                        ((Deadline) this.right).throwIfReached();
                        Segment tail = sink.writableSegment(1);
                        // Reads no more than byteCount, nor than the free room in the tail
                        // segment (at most 8192 bytes).
                        int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                        // For example, with tail.limit at 8000 and byteCount 1000, maxToCopy is
                        // 192, so a single call never spills into a second segment.
                        int bytesRead = ((InputStream) this.left).read(tail.data, tail.limit, maxToCopy);
                        if (bytesRead != -1) {
                            // The bytes are already in tail.data, so only the segment limit and
                            // the buffer size are advanced by the count read.
                            tail.limit += bytesRead;
                            long count = bytesRead;
                            sink.size += count;
                            return count;
                        }
                        // At end of stream, a tail that received no data is popped from the buffer
                        // and handed to SegmentPool; -1 then tells the caller the stream is
                        // exhausted.
                        if (tail.pos == tail.limit) {
                            sink.head = tail.pop();
                            SegmentPool.recycle(tail);
                        }
                        return -1L;
                    } catch (AssertionError e) {
                        // An AssertionError that has a cause and whose own message mentions
                        // getsockname failed is rethrown as an IOException. Every other
                        // AssertionError propagates as is.
                        if (e.getCause() != null) {
                            String message = e.getMessage();
                            if (message != null && StringOps.contains(message, "getsockname failed")) {
                                throw new IOException(e);
                            }
                        }
                        throw e;
                    }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Deadline timeout() {
        switch (this.kind) {
            case 0:
                // Mode 0 exposes the guard itself as its Deadline; mode 1 exposes the deadline
                // passed in.
                return (AsyncTimeoutGuard) this.left;
            default:
                return (Deadline) this.right;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + ((TimeoutSource) this.right) + ")";
            default:
                return "source(" + ((InputStream) this.left) + ")";
        }
    }

    public TimeoutSource(AsyncTimeoutGuard timeout, TimeoutSource timeoutSource) {
        // Mode 0 keeps the guard in left and the wrapped source in right.
        this.kind = 0;
        this.left = timeout;
        this.right = timeoutSource;
    }

    public TimeoutSource(InputStream inputStream, Deadline deadline) {
        this.kind = 1;
        inputStream.getClass();
        this.left = inputStream;
        this.right = deadline;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
