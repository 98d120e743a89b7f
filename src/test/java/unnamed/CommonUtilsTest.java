package unnamed;

import static org.junit.Assert.*;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Application;
import android.net.NetworkRequest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.elravio.app.R;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import expo.modules.kotlin.jni.CppType;
import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.SingleType;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CommonUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int logs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void logging() {
        CommonUtils.logDebug("T", "d");
        CommonUtils.logInfo("T", "i");
        CommonUtils.logWarning("T", "w");
        CommonUtils.logWarningWithError("T", "w2", new IOException("x"));
        CommonUtils.logError("T", "e");
        CommonUtils.logErrorWithThrowable("T", "e2", new RuntimeException(new UnknownHostException("h")));
        List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("T");
        StringBuilder types = new StringBuilder();
        for (ShadowLog.LogItem i : l) types.append(i.type);
        assertEquals("345566", types.toString());
        assertEquals("d", l.get(0).msg);
        assertTrue(l.get(3).msg, l.get(3).msg.startsWith("w2\n  java.io.IOException: x\n      at "));
        assertTrue(l.get(3).msg.endsWith("\n"));
        assertEquals("e2\n  UnknownHostException (no network)\n", l.get(5).msg);
    }

    @Test
    public void bytes() {
        ByteBuffer out = ByteBuffer.allocate(2);
        CommonUtils.xorBuffers(out, ByteBuffer.wrap(new byte[]{1, 2}), ByteBuffer.wrap(new byte[]{3, 3}), 2);
        assertArrayEquals(new byte[]{2, 1}, out.array());
        ByteBuffer small = ByteBuffer.allocate(1);
        CommonUtils.xorBuffers(small, ByteBuffer.wrap(new byte[]{1, 2}), ByteBuffer.wrap(new byte[]{3, 3}), 2);
        assertEquals(0, small.position());
        assertArrayEquals(new byte[]{6}, CommonUtils.xorBytesAtOffsets(1, 0, 1, new byte[]{0, 5}, new byte[]{3}));
        assertNull(CommonUtils.xorBytesAtOffsets(2, 0, 1, new byte[]{0, 5}, new byte[]{3}));
        assertArrayEquals(new byte[]{2, 3}, CommonUtils.xorArrays(new byte[]{1, 2}, new byte[]{3, 1}));
        assertNull(CommonUtils.xorArrays(new byte[]{1}, new byte[]{1, 2}));
        assertEquals(3, logs("ErrorLogger"));
        assertArrayEquals(new byte[]{1, 2, 3}, CommonUtils.concatBytes(new byte[]{1}, new byte[0], new byte[]{2, 3}));
    }

    private static Pair alt(Class<?> c, boolean trivial, Object out) {
        return new Pair(new ExpectedType(new SingleType(new CppType(c))), new TypeConverter() {
            public boolean isTrivial() { return trivial; }
            public Object convert(Object v, ExpoContextHolder ctx, boolean force) { return out; }
        });
    }

    @Test
    public void castToEither() {
        ExpoContextHolder ctx = new ExpoContextHolder();
        List r = CommonUtils.castToEither("5", ctx, List.of(alt(Integer.class, false, 1), alt(String.class, false, null),
                alt(String.class, true, null), alt(String.class, false, "x")), List.of());
        assertSame(NoMatch.INSTANCE, r.get(0));
        assertSame(NoMatch.INSTANCE, r.get(1));
        assertEquals("5", ((CastSuccess) r.get(2)).converted);
        assertTrue(r.get(3) instanceof DeferredCast);
        try {
            CommonUtils.castToEither(2.0, ctx, List.of(alt(String.class, true, null)), List.of("kotlin.String", "kotlin.Int"));
            fail();
        } catch (CastFailedException e) {
            assertEquals("Cannot cast '2.0' to 'Either<kotlin.String, kotlin.Int>'", e.getMessage());
        }
    }

    static class Group extends SvgStyledNode implements SvgContainer {
        final List kids;
        Group(SvgNode... kids) { this.kids = List.of(kids); }
        public List getChildren() { return kids; }
    }

    @Test
    public void svgTint() {
        SvgPathNode path = new SvgPathNode();
        SvgRectNode hidden = new SvgRectNode();
        SvgDefinitions defs = new SvgDefinitions();
        defs.children.add(hidden);
        SvgColorNode text = new SvgColorNode();
        SvgCircleNode inner = new SvgCircleNode();
        SvgLineNode line = new SvgLineNode();
        line.style = new SvgStyle();
        line.style.stroke = new CurrentColorValue();
        Group own = new Group(inner, line);
        ColorValue ownFill = new ColorValue(1);
        own.baseStyle = new SvgStyle();
        own.baseStyle.fill = ownFill;
        CommonUtils.applyToTree(new Group(path, defs, text, own), 7, false);
        assertEquals(7, ((ColorValue) path.style.fill).color);
        assertEquals(1L, path.style.specifiedFlags);
        assertEquals(7, text.style.color.color);
        assertEquals(4096L, text.style.specifiedFlags);
        assertNull(hidden.style);
        assertEquals(7, ownFill.color);
        assertNull(inner.style);
        assertEquals(7, ((ColorValue) line.style.stroke).color);
        assertSame(ColorValue.SHARED, CommonUtils.setValueOrNew(ColorValue.SHARED, 7));
        assertEquals(0, ColorValue.SHARED.color);
        SvgPathNode lit = new SvgPathNode();
        lit.style = new SvgStyle();
        lit.style.lightingColor = new ColorValue(1);
        assertFalse(CommonUtils.hasStyles(lit));
        lit.baseStyle = lit.style;
        assertTrue(CommonUtils.hasStyles(lit));
    }

    @Test
    public void poolingContainer() {
        FrameLayout root = new FrameLayout(app), a = new FrameLayout(app);
        View a1 = new View(app), b = new View(app);
        root.addView(a);
        a.addView(a1);
        root.addView(b);
        PoolingListenerHolder h = new PoolingListenerHolder();
        h.listeners.add(new Object());
        a1.setTag(R.id.pooling_container_listener_holder_tag, h);
        CommonUtils.notifyPoolingContainer(root);
        assertTrue(root.getTag(R.id.pooling_container_listener_holder_tag) instanceof PoolingListenerHolder);
        assertTrue(a.getTag(R.id.pooling_container_listener_holder_tag) instanceof PoolingListenerHolder);
        assertSame(h, a1.getTag(R.id.pooling_container_listener_holder_tag));
        assertNull(b.getTag(R.id.pooling_container_listener_holder_tag));
    }

    // A frame: sync FFF8, then mid (codes, coded number, extras), its CRC-8, then a subframe byte.
    private static boolean flac(FlacStreamInfo s, int sub, int... mid) {
        byte[] d = new byte[mid.length + 4];
        d[0] = (byte) 0xFF;
        d[1] = (byte) 0xF8;
        for (int i = 0; i < mid.length; i++) d[i + 2] = (byte) mid[i];
        int crc = 0;
        for (int i = 0; i < mid.length + 2; i++) {
            crc ^= d[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80) != 0 ? (crc << 1 ^ 7) & 0xFF : crc << 1;
        }
        d[mid.length + 2] = (byte) (sub < 0 ? crc + 1 : crc);
        d[mid.length + 3] = (byte) Math.abs(sub);
        ByteReader r = new ByteReader(d);
        LockHolder h = new LockHolder(0);
        boolean ok = CommonUtils.isFlacFrameHeader(r, s, 0xFFF8, h);
        assertTrue(!ok || h.sampleNumber == 20480 && r.position == d.length - 1);
        return ok;
    }

    @Test
    public void flacFrames() {
        FlacStreamInfo s = new FlacStreamInfo(2, 4, 4096, 4096, 44100, 9, 100000);
        assertTrue(flac(s, 0, 0xC9, 0x18, 5));
        assertTrue(flac(s, 2, 0xC9, 0x88, 5));
        assertTrue(flac(s, 0, 0xC9, 0x10, 5));
        assertTrue(flac(s, 0, 0xCE, 0x18, 5, 0x11, 0x3A));
        assertFalse(flac(new FlacStreamInfo(1, 4, 4096, 4096, 44100, 9, 0), 0, 0xC9, 0x18, 5));
        assertFalse(CommonUtils.isFlacFrameHeader(new ByteReader(new byte[]{-1, -7, -55, 24, 5, 0, 0}), s, 0xFFF8, new LockHolder(0)));
        int[][] bad = {{0xC9, 0xB8, 5}, {0xC9, 0x1A, 5}, {0xC9, 0x19, 5}, {0x09, 0x18, 5}, {0xB9, 0x18, 5}, {0xD9, 0x18, 5},
                {0xCA, 0x18, 5}, {0xCC, 0x18, 5, 44}, {0xCF, 0x18, 5}, {0xC9, 0x18, 0x80}, {0xC9, 0x18, 30}};
        for (int[] mid : bad) assertFalse(Arrays.toString(mid), flac(s, 0, mid));
        assertFalse(flac(s, -1, 0xC9, 0x18, 5));
        assertFalse(flac(s, 4, 0xC9, 0x18, 5));
        assertFalse(flac(s, 0x80, 0xC9, 0x18, 5));
        int[] sizes = {-1, 192, 576, 1152, 2304, 4608, 256, 4096, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768};
        ByteReader r = new ByteReader(new byte[]{-1, 0x0F, -1});
        for (int c = 0; c < 16; c++) assertEquals(sizes[c], CommonUtils.getFlacBlockSize(c, r));
        assertEquals(10, CommonUtils.clamp(15, 0, 10));
        assertEquals(0, CommonUtils.clamp(-3, 0, 10));
        assertEquals(4, CommonUtils.clamp(4, 0, 10));
    }

    @Test
    public void closing() {
        IOException primary = new IOException("p"), closeFail = new IOException("c");
        CommonUtils.closeWithSuppressed(() -> { throw closeFail; }, primary);
        assertSame(closeFail, primary.getSuppressed()[0]);
        try {
            CommonUtils.closeWithSuppressed(() -> { throw closeFail; }, null);
            fail();
        } catch (Exception e) {
            assertSame(closeFail, e);
        }
        boolean[] closed = {false};
        CommonUtils.closeQuietly(() -> { closed[0] = true; throw new IOException(); });
        assertTrue(closed[0]);
    }

    @Test
    public void networkRequest() {
        NetworkRequest r = CommonUtils.buildNetworkRequest(new int[]{12, 15}, new int[]{1}).request;
        assertTrue(r.hasCapability(12) && r.hasCapability(15) && r.hasTransport(1));
        assertFalse(r.hasCapability(13) || r.hasCapability(14));
    }

    @Test
    public void smallHelpers() throws Exception {
        ReactContext rc = new ReactContext(app);
        assertSame(CommonUtils.getInstance(rc), CommonUtils.getInstance(rc));
        assertNotSame(CommonUtils.getInstance(rc), CommonUtils.getInstance(new ReactContext(app)));
        DetailedRecord d = new DetailedRecord();
        d.primary = "id";
        d.secondary = 3;
        RecordSummary s = CommonUtils.copy(d);
        assertEquals("id3", s.primary + s.secondary);
        SourceHandle u = new SourceHandle() {};
        assertSame(u, CommonUtils.wrap(u, new DataHandle() {}).uri);
        assertThrows(NullPointerException.class, () -> CommonUtils.wrap(null, new DataHandle() {}));
        Iterator it = CommonUtils.toArrayWrapper(new Object[]{"a"});
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
        CompletableFuture<Object> f = new CompletableFuture<>();
        Object r = CommonUtils.runOnDispatcher(c -> Thread.currentThread().getName(), new ResumeHandle() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object o) { f.complete(o); }
        });
        Object name = r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? f.get(5, TimeUnit.SECONDS) : r;
        assertTrue((String) name, ((String) name).startsWith("DefaultDispatcher-worker"));
    }

    private static TouchEventRecord touch(TouchCookieState st, int action) {
        return CommonUtils.obtainGestureEvent(1, 2, TouchEventType.MOVE, MotionEvent.obtain(0, 10, action, 0, 0, 0), 0x100000007L, 3, 4, st);
    }

    @Test
    public void touchCookies() {
        TouchCookieState st = new TouchCookieState();
        assertEquals(0, touch(st, MotionEvent.ACTION_DOWN).coalescingKey);
        touch(st, MotionEvent.ACTION_POINTER_DOWN);
        touch(st, MotionEvent.ACTION_POINTER_UP | 1 << 8);
        TouchEventRecord move = touch(st, MotionEvent.ACTION_MOVE);
        assertEquals(2, move.coalescingKey);
        assertEquals(10, move.timestampMs);
        touch(st, MotionEvent.ACTION_UP);
        assertEquals(-1, st.cookies.get(7, -1));
        assertNull(touch(st, MotionEvent.ACTION_MOVE));
        assertNull(touch(st, MotionEvent.ACTION_POINTER_DOWN));
        assertEquals(2, logs("StateErrors"));
    }

    @Test
    public void scrollCommands() {
        List<String> calls = new ArrayList<>();
        ScrollCommandTarget h = new ScrollCommandTarget() {
            public void scrollTo(Object v, ScrollToArgs a) { calls.add(a.destX + "," + a.destY + "," + a.animated); }
            public void scrollToEnd(Object v, ScrollToEndArgs a) { calls.add("end " + a.animated); }
            public void flashScrollIndicators(Object v) { calls.add("flash"); }
        };
        ReadableArray args = new ReadableArray() {
            public double getDouble(int i) { return i == 0 ? 10.4 : 3; }
            public boolean getBoolean(int i) { return true; }
        };
        FrameLayout v = new FrameLayout(app);
        for (int c = 1; c <= 3; c++) CommonUtils.dispatchCommand(h, v, c, args);
        for (String c : new String[]{"scrollTo", "scrollToEnd", "flashScrollIndicators", "nope"}) CommonUtils.dispatchCommandByName(h, v, c, args);
        CommonUtils.dispatchCommand(h, v, 1, null);
        CommonUtils.dispatchCommandByName(h, v, "scrollToEnd", null);
        CommonUtils.dispatchCommand(h, null, 3, args);
        assertEquals(List.of("21,6,true", "end true", "flash", "21,6,true", "end true", "flash"), calls);
        assertEquals(3, logs("Logger2"));
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").get(0).msg.startsWith("Unsupported command nope received by "));
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.dispatchCommand(h, v, 4, args));
    }

    @Test
    public void elevationAnimator() {
        LiftableBarLayout bar = new LiftableBarLayout(app);
        CommonUtils.applyElevationAnimator(bar, 8f);
        List<StateListAnimator.Tuple> t = bar.getStateListAnimator().getTuples();
        assertEquals(3, t.size());
        assertArrayEquals(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted}, t.get(0).getSpecs());
        assertArrayEquals(new int[]{android.R.attr.state_enabled}, t.get(1).getSpecs());
        assertEquals(0, t.get(2).getSpecs().length);
        float[] elevation = {0, 8, 0};
        long[] duration = {150, 150, 0};
        for (int i = 0; i < 3; i++) {
            ObjectAnimator a = (ObjectAnimator) t.get(i).getAnimator();
            assertEquals(duration[i], a.getDuration());
            bar.setElevation(3);
            a.setCurrentFraction(1);
            assertEquals(elevation[i], bar.getElevation(), 0);
        }
    }
}
