/*
 * Tests the SVG text nodes in Robolectric: path caching and child drawing, how position, delta and
 * rotate lists are pushed to and popped from the shared glyph context, how invalidation clears
 * cached paths across the text subtree, and the cached advance sum and alignment-baseline parsing.
 * Drawing uses a 40 by 30 bitmap canvas.
 */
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

    /**
     * Wraps each number in a LengthValue, the element type the position, delta and rotate lists
     * hold.
     */
    static ArrayList lengths(double... values) {
        ArrayList list = new ArrayList();
        for (double v : values) list.add(new LengthValue(v));
        return list;
    }

    @Test
    public void drawBuildsPathOnceAndDrawsChildren() {
        TextView text = new TextView(ctx);
        text.mPositionX = lengths(3);
        double[] seen = {0};
        // The child records the root context's first x position while it draws; 3 shows the text
        // pushed its own positionX before drawing its children.
        text.addView(new TextView(ctx) {
            public void draw(Canvas c, Paint p, float opacity) { seen[0] = text.getTextRootGlyphContext().positionX[0].value; }
        });
        text.draw(canvas, null, 1f);
        assertEquals(3, seen[0], 0);
        PaintState state = text.getTextRootGlyphContext();
        // After draw the context width matches the 40-pixel canvas, and positionX has been popped
        // back to empty.
        assertEquals(40, state.width, 0);
        assertEquals(0, state.positionX.length);
        Path path = text.getPath(canvas, null);
        // getPath hands back the cached mPath; clearCache drops it, so the next call builds a new
        // path.
        assertSame(text.mPath, path);
        text.clearCache();
        assertNotSame(path, text.getPath(canvas, null));
    }

    @Test
    public void pushResetsPlainNodesAndPopRestores() {
        TextView text = new TextView(ctx);
        text.setupGlyphContext(canvas);
        PaintState state = text.getTextRootGlyphContext();
        state.cursorX = 7;
        text.mPositionY = lengths(4);
        // Pushing on a plain text node resets cursorX, here from 7 to 0.
        text.pushGlyphContext();
        assertEquals(0, state.cursorX, 0);
        TSpanView span = new TSpanView(ctx);
        UseElement onPath = new UseElement(ctx);
        text.addView(span);
        span.addView(onPath);
        span.mRotate = lengths(5, 2.5);
        span.mDeltaX = new ArrayList();
        state.cursorX = 7;
        // Span and UseElement pushes keep cursorX at 7. The span's two rotate values become the
        // current rotate; its empty deltaX list adds no depth, while positionY depth is 1 from the
        // text push.
        span.pushGlyphContext();
        onPath.pushGlyphContext();
        assertEquals(7, state.cursorX, 0);
        assertArrayEquals(new double[] {5, 2.5}, state.rotate, 0);
        assertArrayEquals(new int[] {1, 0, 1}, new int[] {state.positionYDepth, state.deltaXDepth, state.rotateDepth});
        // Two pops undo the span and UseElement pushes: rotate falls back to the single default 0,
        // while the text's positionY of 4 stays.
        span.popGlyphContext();
        span.popGlyphContext();
        assertArrayEquals(new double[] {0}, state.rotate, 0);
        assertEquals(4, state.positionY[0].value, 0);
        // Popping the text push empties positionY again.
        text.popGlyphContext();
        assertEquals(0, state.positionY.length);
    }

    @Test
    public void invalidateClearsTopmostText() {
        GroupView top = new GroupView(ctx);
        TextView root = new TextView(ctx), mid = new TextView(ctx), side = new TextView(ctx), leaf = new TextView(ctx), other = new TextView(ctx);
        top.addView(root);
        top.addView(other);
        root.addView(mid);
        root.addView(side);
        mid.addView(leaf);
        for (GroupView node : new GroupView[] {top, root, mid, side, other}) node.mPath = new Path();
        // leaf has no cached path yet, so this first invalidate leaves mid's path in place.
        leaf.invalidate();
        assertNotNull(mid.mPath);
        leaf.mPath = new Path();
        // With a path of its own, leaf's invalidate clears the paths of root and every text node
        // under it, sibling side included, but not other, which hangs off the group.
        leaf.invalidate();
        for (GroupView node : new GroupView[] {root, mid, side, leaf}) assertNull(node.mPath);
        assertNotNull(other.mPath);
    }

    @Test
    public void lengthSumAndBaseline() {
        TextView text = new TextView(ctx);
        text.addView(new TextView(ctx) {
            public double getSubtreeTextChunksTotalAdvance(Paint p) { return 10; }
        });
        text.addView(new TextView(ctx) {
            public double getSubtreeTextChunksTotalAdvance(Paint p) { return 15.5; }
        });
        text.addView(new GroupView(ctx));
        // The two text children advance 10 and 15.5, giving 25.5; the GroupView child adds nothing
        // to the sum.
        assertEquals(25.5, text.getSubtreeTextChunksTotalAdvance(null), 0);
        text.removeViewAt(0);
        // The sum is cached: removing the first child still reads 25.5 until clearCache, after
        // which only 15.5 is left.
        assertEquals(25.5, text.getSubtreeTextChunksTotalAdvance(null), 0);
        text.clearCache();
        assertEquals(15.5, text.getSubtreeTextChunksTotalAdvance(null), 0);
        // text-top parses to TEXT_TOP; an unknown baseline name throws IllegalArgumentException.
        text.setMethod("text-top");
        assertEquals(FillRuleType.TEXT_TOP, text.mAlignmentBaseline);
        assertThrows(IllegalArgumentException.class, () -> text.setMethod("sideways"));
    }
}
