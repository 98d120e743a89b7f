/*
 * Exercises CommonUtils' static helpers one area per test, from logging and byte arithmetic to
 * type casting, SVG and view trees, FLAC parsing, touch events and UI commands, under Robolectric
 * at xhdpi. Failure paths are checked either through return values such as null or by counting the
 * entries Robolectric's ShadowLog holds for a tag, so the tags named in assertions are part of
 * what each helper is expected to do.
 */
package unnamed;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static unnamed.CommonUtils.*;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.net.NetworkRequest;
import android.view.*;
import android.widget.FrameLayout;
import com.elravio.app.R;
import com.facebook.react.bridge.*;
import expo.modules.kotlin.jni.*;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Pair;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CommonUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logging() {
        logDebug("T", "d");
        logInfo("T", "i");
        logWarning("T", "w");
        logWarningWithError("T", "w2", new IOException("x"));
        logError("T", "e");
        logErrorWithThrowable("T", "e2", new RuntimeException(new UnknownHostException("h")));
        // The recorded types spell the android.util.Log priorities: 3 debug, 4 info, 5 for both
        // warnings and 6 for both errors.
        var l = ShadowLog.getLogsForTag("T");
        String types = "";
        for (var i : l) types += i.type;
        assertEquals("345566", types);
        // A throwable is appended as an indented stack trace ending in a newline; an
        // UnknownHostException found as the cause of the RuntimeException is shortened to a
        // one-line no-network note.
        String w = l.get(3).msg;
        assertTrue(w, w.startsWith("w2\n  java.io.IOException: x\n      at ") && w.endsWith("\n"));
        assertEquals("e2\n  UnknownHostException (no network)\n", l.get(5).msg);
    }

    @Test
    public void bytes() {
        ByteBuffer out = ByteBuffer.allocate(2);
        // Each byte pair is XORed into out: 1^3 = 2 and 2^3 = 1.
        xorBuffers(out, ByteBuffer.wrap(new byte[]{1, 2}), ByteBuffer.wrap(new byte[]{3, 3}), 2);
        assertArrayEquals(new byte[]{2, 1}, out.array());
        ByteBuffer small = ByteBuffer.allocate(1);
        // A 1-byte output cannot take 2 bytes, so nothing is written and the position stays 0.
        xorBuffers(small, ByteBuffer.wrap(new byte[]{1, 2}), ByteBuffer.wrap(new byte[]{3, 3}), 2);
        assertEquals(0, small.position());
        // Byte 5 at offset 1 of the first array XOR byte 3 at offset 0 of the second gives 6; an
        // offset of 2 lies past the first array and gives null.
        assertArrayEquals(new byte[]{6}, xorBytesAtOffsets(1, 0, 1, new byte[]{0, 5}, new byte[]{3}));
        assertNull(xorBytesAtOffsets(2, 0, 1, new byte[]{0, 5}, new byte[]{3}));
        // 1^3 = 2 and 2^1 = 3; arrays of different lengths give null.
        assertArrayEquals(new byte[]{2, 3}, xorArrays(new byte[]{1, 2}, new byte[]{3, 1}));
        assertNull(xorArrays(new byte[]{1}, new byte[]{1, 2}));
        // The three failed calls above account for these three ErrorLogger entries.
        assertEquals(3, ShadowLog.getLogsForTag("ErrorLogger").size());
        // Empty arrays add nothing to the concatenation.
        assertArrayEquals(new byte[]{1, 2, 3}, concatBytes(new byte[]{1}, new byte[0], new byte[]{2, 3}));
    }

    /**
     * Builds one Either alternative: an expected type for class c paired with a converter whose
     * triviality and output are fixed.
     */
    private static Pair alt(Class<?> c, boolean trivial, Object out) {
        return new Pair(new ExpectedType(new SingleType(new CppType(c))), new TypeConverter() {
            public boolean isTrivial() { return trivial; }
            public Object convert(Object v, ExpoContextHolder ctx, boolean force) { return out; }
        });
    }

    @Test
    public void eitherCast() {
        var ctx = new ExpoContextHolder();
        // For the string "5": the Integer alternative and a non-trivial String converter returning
        // null both give NoMatch, a trivial String converter passes the value through unchanged as
        // CastSuccess, and a non-trivial converter with a result is returned as DeferredCast.
        List r = castToEither("5", ctx, List.of(alt(Integer.class, false, 1), alt(String.class, false, null),
                alt(String.class, true, null), alt(String.class, false, "x")), List.of());
        assertSame(NoMatch.INSTANCE, r.get(0));
        assertSame(NoMatch.INSTANCE, r.get(1));
        assertEquals("5", ((CastSuccess) r.get(2)).converted);
        assertTrue(r.get(3) instanceof DeferredCast);
        // When no alternative matches, the error names the value and joins the given type names
        // into Either<...>.
        var e = assertThrows(CastFailedException.class,
                () -> castToEither(2.0, ctx, List.of(alt(String.class, true, null)), List.of("kotlin.String", "kotlin.Int")));
        assertEquals("Cannot cast '2.0' to 'Either<kotlin.String, kotlin.Int>'", e.getMessage());
    }

    /**
     * A styled SVG node that is also a container with a fixed child list, used to build small
     * trees for svgTint.
     */
    static class Group extends SvgStyledNode implements SvgContainer {
        final List kids;
        Group(SvgNode... kids) { this.kids = List.of(kids); }
        public List getChildren() { return kids; }
    }

    @Test
    public void svgTint() {
        var path = new SvgPathNode();
        var hidden = new SvgRectNode();
        var defs = new SvgDefinitions();
        defs.children.add(hidden);
        var text = new SvgColorNode();
        var inner = new SvgCircleNode();
        var line = new SvgLineNode();
        line.style = new SvgStyle();
        line.style.stroke = new CurrentColorValue();
        var own = new Group(inner, line);
        var ownFill = new ColorValue(1);
        own.baseStyle = new SvgStyle();
        own.baseStyle.fill = ownFill;
        // Tinting with 7: the path gets fill 7 with specifiedFlags 1, the color node gets color 7
        // with flag 4096, nodes inside defs are skipped, a group with its own fill has that
        // ColorValue set to 7 in place while its unstyled children stay unstyled, and a
        // currentColor stroke resolves to 7.
        applyToTree(new Group(path, defs, text, own), 7, false);
        assertEquals(7, ((ColorValue) path.style.fill).color);
        assertEquals(1L, path.style.specifiedFlags);
        assertEquals(7, text.style.color.color);
        assertEquals(4096L, text.style.specifiedFlags);
        assertNull(hidden.style);
        assertEquals(7, ownFill.color);
        assertNull(inner.style);
        assertEquals(7, ((ColorValue) line.style.stroke).color);
        // setValueOrNew returns the shared instance without writing 7 into it, so SHARED keeps
        // color 0.
        assertSame(ColorValue.SHARED, setValueOrNew(ColorValue.SHARED, 7));
        assertEquals(0, ColorValue.SHARED.color);
    }

    @Test
    public void poolingContainer() {
        FrameLayout root = new FrameLayout(app), a = new FrameLayout(app);
        View a1 = new View(app), b = new View(app);
        root.addView(a);
        a.addView(a1);
        root.addView(b);
        int tag = R.id.pooling_container_listener_holder_tag;
        var h = new PoolingListenerHolder();
        h.listeners.add(new Object());
        a1.setTag(tag, h);
        // The ancestors of the tagged view, root and a, each get a holder, a1 keeps its own, and
        // the untagged leaf b gets none.
        notifyPoolingContainer(root);
        assertTrue(root.getTag(tag) instanceof PoolingListenerHolder && a.getTag(tag) instanceof PoolingListenerHolder);
        assertSame(h, a1.getTag(tag));
        assertNull(b.getTag(tag));
    }

    // FFF8, mid (codes, number, extras), CRC-8 (bad if sub < 0), subframe byte |sub|
    private static boolean flac(FlacStreamInfo s, int sub, int... mid) {
        byte[] d = new byte[mid.length + 4];
        d[0] = -1;
        d[1] = -8;
        for (int i = 0; i < mid.length; i++) d[i + 2] = (byte) mid[i];
        // CRC-8 with polynomial 7, most significant bit first and starting from 0, taken over the
        // sync bytes and mid.
        int crc = 0;
        for (int i = 0; i < mid.length + 2; i++) {
            crc ^= d[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80) != 0 ? (crc << 1 ^ 7) & 0xFF : crc << 1;
        }
        d[mid.length + 2] = (byte) (sub < 0 ? crc + 1 : crc);
        d[mid.length + 3] = (byte) Math.abs(sub);
        var r = new ByteReader(d);
        var h = new LockHolder(0);
        boolean ok = isFlacFrameHeader(r, s, 0xFFF8, h);
        // A header that is accepted must also set sampleNumber to 20480 and leave the reader on
        // the subframe byte, one before the end.
        assertTrue(!ok || h.sampleNumber == 20480 && r.position == d.length - 1);
        return ok;
    }

    @Test
    public void flacFrames() {
        var s = new FlacStreamInfo(2, 4, 4096, 4096, 44100, 9, 100000);
        assertTrue(flac(s, 0, 0xC9, 0x18, 5));
        assertTrue(flac(s, 2, 0xC9, 0x88, 5));
        assertTrue(flac(s, 0, 0xC9, 0x10, 5));
        assertTrue(flac(s, 0, 0xCE, 0x18, 5, 0x11, 0x3A));
        assertFalse(flac(new FlacStreamInfo(1, 4, 4096, 4096, 44100, 9, 0), 0, 0xC9, 0x18, 5));
        assertFalse(isFlacFrameHeader(new ByteReader(new byte[]{-1, -7, -55, 24, 5, 0, 0}), s, 0xFFF8, new LockHolder(0)));
        int[][] bad = {{0xC9, 0xB8, 5}, {0xC9, 0x1A, 5}, {0xC9, 0x19, 5}, {0x09, 0x18, 5}, {0xB9, 0x18, 5}, {0xD9, 0x18, 5},
                {0xCA, 0x18, 5}, {0xCC, 0x18, 5, 44}, {0xCF, 0x18, 5}, {0xC9, 0x18, 0x80}, {0xC9, 0x18, 30}};
        for (int[] mid : bad) assertFalse(flac(s, 0, mid));
        for (int sub : new int[]{-1, 4, 0x80}) assertFalse(flac(s, sub, 0xC9, 0x18, 5));
        // Code 0 gives -1 and code 1 gives 192; codes 2 to 5 are 576 shifted left by code - 2;
        // code 6 reads one byte plus 1, here 0xFF + 1 = 256; code 7 reads two bytes plus 1, here
        // 0x0FFF + 1 = 4096; codes 8 to 15 are 256 shifted left by code - 8.
        int[] sizes = {-1, 192, 576, 1152, 2304, 4608, 256, 4096, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768};
        var r = new ByteReader(new byte[]{-1, 0x0F, -1});
        for (int c = 0; c < 16; c++) assertEquals(sizes[c], getFlacBlockSize(c, r));
        // Values above the range give the upper bound and values below give the lower one.
        assertEquals(10, clamp(15, 0, 10));
        assertEquals(0, clamp(-3, 0, 10));
    }

    @Test
    public void closing() {
        IOException primary = new IOException("p"), closeFail = new IOException("c");
        // The close failure is attached to the primary as suppressed; with no primary the close
        // failure itself is thrown.
        closeWithSuppressed(() -> { throw closeFail; }, primary);
        assertSame(closeFail, primary.getSuppressed()[0]);
        assertSame(closeFail, assertThrows(Exception.class, () -> closeWithSuppressed(() -> { throw closeFail; }, null)));
        boolean[] closed = {false};
        // close still runs, and its exception is swallowed.
        closeQuietly(() -> { closed[0] = true; throw new IOException(); });
        assertTrue(closed[0]);
    }

    @Test
    public void networkRequest() {
        // Only the listed capability and transport numbers are set; the neighbouring capabilities
        // 13 and 15 are absent.
        NetworkRequest r = buildNetworkRequest(new int[]{12, 14}, new int[]{1}).request;
        assertTrue(r.hasCapability(12) && r.hasCapability(14) && r.hasTransport(1));
        assertFalse(r.hasCapability(13) || r.hasCapability(15));
    }

    @Test
    public void smallHelpers() throws Exception {
        var rc = new ReactContext(app);
        // getInstance yields one object per ReactContext: the same one on repeated calls, another
        // for a different context.
        assertSame(getInstance(rc), getInstance(rc));
        assertNotSame(getInstance(rc), getInstance(new ReactContext(app)));
        var d = new DetailedRecord();
        d.primary = "id";
        d.secondary = 3;
        // copy carries primary and secondary over unchanged.
        RecordSummary s = copy(d);
        assertEquals("id3", s.primary + s.secondary);
        var u = new SourceHandle() {};
        assertSame(u, wrap(u, new DataHandle() {}).uri);
        // A null source is rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> wrap(null, new DataHandle() {}));
        Iterator it = toArrayWrapper(new Object[]{"a"});
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
        var f = new CompletableFuture<>();
        // runOnDispatcher either returns at once or suspends; on COROUTINE_SUSPENDED the result
        // arrives through resumeWith into the future, which is awaited for up to 5 seconds. The
        // thread name shows the block ran on a default-dispatcher worker.
        Object r = runOnDispatcher(c -> Thread.currentThread().getName(), new ResumeHandle() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object o) { f.complete(o); }
        });
        String name = (String) (r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? f.get(5, TimeUnit.SECONDS) : r);
        assertTrue(name, name.startsWith("DefaultDispatcher-worker"));
    }

    /**
     * Builds a MOVE gesture event from a motion event at time 10 with the given action, sharing
     * one cookie state across calls.
     */
    private static TouchEventRecord touch(TouchCookieState st, int action) {
        return obtainGestureEvent(1, 2, TouchEventType.MOVE, MotionEvent.obtain(0, 10, action, 0, 0, 0), 0x100000007L, 3, 4, st);
    }

    @Test
    public void touchCookies() {
        var st = new TouchCookieState();
        // A down starts the gesture with coalescing key 0; after a pointer down and a pointer up
        // for pointer index 1, the next move carries key 2 and the event's 10 ms timestamp.
        assertEquals(0, touch(st, ACTION_DOWN).coalescingKey);
        touch(st, ACTION_POINTER_DOWN);
        touch(st, ACTION_POINTER_UP | 1 << 8);
        var move = touch(st, ACTION_MOVE);
        assertEquals(2, move.coalescingKey);
        assertEquals(10, move.timestampMs);
        // An up removes cookie 7, so later moves and pointer downs return null, each adding one
        // StateErrors entry.
        touch(st, ACTION_UP);
        assertEquals(-1, st.cookies.get(7, -1));
        assertNull(touch(st, ACTION_MOVE));
        assertNull(touch(st, ACTION_POINTER_DOWN));
        assertEquals(2, ShadowLog.getLogsForTag("StateErrors").size());
    }

    @Test
    public void scrollCommands() {
        List<String> calls = new ArrayList<>();
        var h = new ScrollCommandTarget() {
            public void scrollTo(Object v, ScrollToArgs a) { calls.add(a.destX + "," + a.destY + "," + a.animated); }
            public void scrollToEnd(Object v, ScrollToEndArgs a) { calls.add("end " + a.animated); }
            public void flashScrollIndicators(Object v) { calls.add("flash"); }
        };
        var args = new ReadableArray() {
            public double getDouble(int i) { return i == 0 ? 10.4 : 3; }
            public boolean getBoolean(int i) { return true; }
        };
        var v = new FrameLayout(app);
        // Commands 1 to 3 map to scrollTo, scrollToEnd and flashScrollIndicators; coordinates are
        // scaled by the xhdpi density of 2 and rounded, so 10.4 becomes 21 and 3 becomes 6.
        for (int c = 1; c <= 3; c++) dispatchCommand(h, v, c, args);
        // By name the same three run, and the unknown name nope is logged as unsupported and
        // otherwise ignored.
        for (String c : List.of("scrollTo", "scrollToEnd", "flashScrollIndicators", "nope")) dispatchCommandByName(h, v, c, args);
        // None of these three calls reaches the target: null arguments or a null view stop the
        // command, and the call list stays at six.
        dispatchCommand(h, v, 1, null);
        dispatchCommandByName(h, v, "scrollToEnd", null);
        dispatchCommand(h, null, 3, args);
        assertEquals(List.of("21,6,true", "end true", "flash", "21,6,true", "end true", "flash"), calls);
        assertEquals(3, ShadowLog.getLogsForTag("Logger2").size());
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").get(0).msg.startsWith("Unsupported command nope"));
        // An unknown command number throws instead of being logged.
        assertThrows(IllegalArgumentException.class, () -> dispatchCommand(h, v, 4, args));
    }

    @Test
    public void elevationAnimator() {
        var bar = new LiftableBarLayout(app);
        // Elevation 8 gives three state tuples: enabled, liftable and not lifted at 0; enabled
        // alone at 8; and an empty fallback at 0. The first two animate over 150 ms and the
        // fallback has no duration; each animator is run to its end from elevation 3 to read its
        // target.
        applyElevationAnimator(bar, 8f);
        var t = bar.getStateListAnimator().getTuples();
        int on = android.R.attr.state_enabled;
        int[][] specs = {{on, R.attr.state_liftable, -R.attr.state_lifted}, {on}, {}};
        float[] elevation = {0, 8, 0};
        assertEquals(3, t.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(specs[i], t.get(i).getSpecs());
            ObjectAnimator a = (ObjectAnimator) t.get(i).getAnimator();
            assertEquals(i < 2 ? 150 : 0, a.getDuration());
            bar.setElevation(3);
            a.setCurrentFraction(1);
            assertEquals(elevation[i], bar.getElevation(), 0);
        }
    }
}
