package com.horcrux.svg;

import static org.junit.Assert.*;

import android.graphics.*;
import com.facebook.react.bridge.ReactContext;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class TextNodeTest {
    final ReactContext ctx = new ReactContext(RuntimeEnvironment.getApplication());
    final Canvas canvas = new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

    static ArrayList lengths(double... values) {
        ArrayList list = new ArrayList();
        for (double v : values) list.add(new LengthValue(v));
        return list;
    }

    @Test
    public void drawBuildsPathOnceAndDrawsChildren() {
        z0 text = new z0(ctx);
        text.y = lengths(3);
        double[] seen = {0};
        text.addView(new z0(ctx) {
            public void draw(Canvas c, Paint p, float opacity) { seen[0] = text.l().startOffsets[0].value; }
        });
        text.draw(canvas, null, 1f);
        assertEquals(3, seen[0], 0);
        PaintState state = text.l();
        assertEquals(40, state.width, 0);
        assertEquals(0, state.startOffsets.length);
        Path path = text.getPath(canvas, null);
        assertSame(text.mPath, path);
        text.clearCache();
        assertNotSame(path, text.getPath(canvas, null));
    }

    @Test
    public void pushResetsPlainNodesAndPopRestores() {
        z0 text = new z0(ctx);
        text.o(canvas);
        PaintState state = text.l();
        state.cursorX = 7;
        text.z = lengths(4);
        text.n();
        assertEquals(0, state.cursorX, 0);
        y0 span = new y0(ctx);
        UseElement onPath = new UseElement(ctx);
        text.addView(span);
        span.addView(onPath);
        span.A = lengths(5, 2.5);
        span.B = new ArrayList();
        state.cursorX = 7;
        span.n();
        onPath.n();
        assertEquals(7, state.cursorX, 0);
        assertArrayEquals(new double[] {5, 2.5}, state.dashArray, 0);
        assertArrayEquals(new int[] {1, 0, 1}, new int[] {state.endOffsetsDepth, state.fillStopsDepth, state.dashArrayDepth});
        span.m();
        span.m();
        assertArrayEquals(new double[] {0}, state.dashArray, 0);
        assertEquals(4, state.endOffsets[0].value, 0);
        text.m();
        assertEquals(0, state.endOffsets.length);
    }

    @Test
    public void invalidateClearsTopmostText() {
        g top = new g(ctx);
        z0 root = new z0(ctx), mid = new z0(ctx), side = new z0(ctx), leaf = new z0(ctx), other = new z0(ctx);
        top.addView(root);
        top.addView(other);
        root.addView(mid);
        root.addView(side);
        mid.addView(leaf);
        for (g node : new g[] {top, root, mid, side, other}) node.mPath = new Path();
        leaf.invalidate();
        assertNotNull(mid.mPath);
        leaf.mPath = new Path();
        leaf.invalidate();
        for (g node : new g[] {root, mid, side, leaf}) assertNull(node.mPath);
        assertNotNull(other.mPath);
    }

    @Test
    public void lengthSumAndBaseline() {
        z0 text = new z0(ctx);
        text.addView(new z0(ctx) {
            public double q(Paint p) { return 10; }
        });
        text.addView(new z0(ctx) {
            public double q(Paint p) { return 15.5; }
        });
        text.addView(new g(ctx));
        assertEquals(25.5, text.q(null), 0);
        text.removeViewAt(0);
        assertEquals(25.5, text.q(null), 0);
        text.clearCache();
        assertEquals(15.5, text.q(null), 0);
        text.r("text-top");
        assertEquals(FillRuleType.TEXT_TOP, text.x);
        assertThrows(IllegalArgumentException.class, () -> text.r("sideways"));
    }
}
