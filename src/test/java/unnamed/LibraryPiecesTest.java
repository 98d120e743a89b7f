/*
 * Exercises several small library pieces on their own: a source that enforces a timeout while
 * reading a slow byte stream, a named dispatcher that forwards to a delegate, an iterator that
 * unwraps array items and weak references, and a visibility ranking. The timeout tests share the
 * three-byte Stream helper, whose optional pause before each read and close lets a short timeout
 * run out partway through a call. Each test builds its own objects, so no state carries from one
 * to the next.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Serves the bytes 1, 2, 3 and parks for pauseNanos before every read and close, so a nonzero
     * pause makes each call slower than a short timeout. closed records that close ran, even when
     * the caller then throws.
     */
    static class Stream extends ByteArrayInputStream {
        final long pauseNanos;
        boolean closed;

        Stream(long pauseNanos) {
            super(new byte[] {1, 2, 3});
            this.pauseNanos = pauseNanos;
        }

        public int read(byte[] b, int off, int len) {
            LockSupport.parkNanos(pauseNanos);
            return super.read(b, off, len);
        }

        public void close() {
            LockSupport.parkNanos(pauseNanos);
            closed = true;
        }
    }

    @Test
    public void streamSourceReadsUnderItsDeadline() throws Exception {
        Stream in = new Stream(0);
        Deadline deadline = new Deadline();
        TimeoutSource source = new TimeoutSource(in, deadline);
        SegmentBuffer sink = new SegmentBuffer(), empty = new SegmentBuffer();
        // A request for 2 bytes gets exactly 2. The next read asks for 8192, but only 1 byte is
        // left, and a third read reports end of stream with -1.
        assertEquals(2, source.read(sink, 2));
        assertEquals(1, source.read(sink, 8192));
        assertEquals(-1, source.read(sink, 8192));
        assertEquals(3, sink.size);
        // Index 2 holding the third byte shows that both reads were appended into the same head
        // segment.
        assertEquals(3, sink.head.data[2]);
        assertEquals(-1, source.read(empty, 8192));
        // A read at end of stream into a fresh buffer must not allocate a segment.
        assertNull(empty.head);
        assertSame(deadline, source.timeout());
        deadline.hasDeadline = true;
        // A deadline one nanosecond in the past has already expired, so the very next read fails,
        // even for one byte.
        deadline.deadlineNanoTime = System.nanoTime() - 1;
        assertThrows(InterruptedIOException.class, () -> source.read(sink, 1));
        source.close();
        assertTrue(in.closed);
    }

    @Test
    public void guardedSourceThrowsOnExpiredTimeout() {
        Stream in = new Stream(20_000_000);
        AsyncTimeoutGuard guard = new AsyncTimeoutGuard();
        // The guard wraps a deadline-backed source. Before timeoutNanos is set, the read succeeds
        // despite the 20 ms pause.
        TimeoutSource source = new TimeoutSource(guard, new TimeoutSource(in, new Deadline()));
        assertEquals(2, source.read(new SegmentBuffer(), 2));
        assertSame(guard, source.timeout());
        assertTrue(source.toString().startsWith("AsyncTimeout.source(source("));
        // One millisecond is far shorter than the 20 ms park in read and close, so both calls
        // overrun. Close still reaches the stream, as in.closed shows.
        guard.timeoutNanos = 1_000_000;
        assertThrows(InterruptedIOException.class, () -> source.read(new SegmentBuffer(), 1));
        assertThrows(InterruptedIOException.class, source::close);
        assertTrue(in.closed);
    }

    @Test
    public void namedDispatcherForwards() throws Exception {
        List<String> calls = new ArrayList<>();
        // Implements both the dispatcher and DelaySupport so that the wrapper has delay calls to
        // forward; each method logs a letter, which lets the test check forwarding order.
        class Both extends TaskDispatcher implements DelaySupport {
            public void dispatch(DispatchContext c, Runnable r) { calls.add("d"); }
            public void dispatchYield(DispatchContext c, Runnable r) { calls.add("y"); }
            public boolean isDispatchNeeded(DispatchContext c) { return false; }
            public TimeoutHandle invokeOnTimeout(long t, TimeoutBlock b, DispatchContext c) { calls.add("t"); return null; }
            public void scheduleResumeAfterDelay(long t, ResumableContinuation k) { calls.add("r"); }
        }
        NamedDispatcher named = new NamedDispatcher(new Both(), "io");
        named.dispatch(null, null);
        named.dispatchYield(null, null);
        named.invokeOnTimeout(1, null, null);
        named.scheduleResumeAfterDelay(1, null);
        assertEquals(List.of("d", "y", "t", "r"), calls);
        assertFalse(named.isDispatchNeeded(null));
        assertEquals("io", named.toString());
        CountDownLatch ran = new CountDownLatch(2);
        // This delegate lacks DelaySupport, yet the timeout and the delayed resume still run their
        // callbacks, which the latch counts down within five seconds.
        NamedDispatcher plain = new NamedDispatcher(new TaskDispatcher() {
            public void dispatch(DispatchContext c, Runnable r) {}
        }, "plain");
        plain.invokeOnTimeout(1, ran::countDown, null);
        plain.scheduleResumeAfterDelay(1, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void wrappingIteratorUnwraps() {
        WrappingIterator array = new WrappingIterator(new Object[] {"a"});
        assertEquals("a", array.next());
        assertFalse(array.hasNext());
        assertThrows(UnsupportedOperationException.class, array::remove);
        WeakReferenceHolder gone = new WeakReferenceHolder(new Object());
        gone.clear();
        List<WeakReferenceHolder> holders = new ArrayList<>(List.of(new WeakReferenceHolder("b"), gone));
        WrappingIterator weak = new WrappingIterator(holders.iterator());
        assertEquals("b", weak.next());
        // remove acts on the underlying list, leaving only the cleared holder. Unwrapping that
        // holder yields null and logs a message under the ErrorReporter tag.
        weak.remove();
        assertNull(weak.next());
        assertEquals(List.of(gone), holders);
        assertEquals("The next element was garbage collected.", ShadowLog.getLogsForTag("ErrorReporter").get(0).msg);
    }

    @Test
    public void packageVisibilityRanks() {
        PackageVisibility p = PackageVisibility.PACKAGE;
        // Package ranks above private and private-to-this, equal to itself, and below protected,
        // which is also the value getNext returns.
        assertEquals(List.of(0, 1, 1, -1), List.of(p.compareTo(p), p.compareTo(PrivateVisibility.INSTANCE),
                p.compareTo(PrivateToThisVisibility.INSTANCE), p.compareTo(ProtectedVisibility.INSTANCE)));
        assertSame(ProtectedVisibility.INSTANCE, p.getNext());
        assertEquals("public/*package*/", p.displayName());
    }
}
