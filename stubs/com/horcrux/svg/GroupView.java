// Stand-in for react-native-svg's group node (GroupView): drawing, paths and the text state.
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import unnamed.PaintState;

public class GroupView extends ViewGroup {
    Path mPath;
    ReadableMap mFont;
    PaintState mGlyphContext;

    public GroupView(ReactContext context) {
        super(context);
    }

    // SVG nodes are drawn by their parent, never laid out.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    void setupGlyphContext(Canvas canvas) {
        Rect clip = canvas.getClipBounds();
        // Uses the raw clip size; the library first maps the clip bounds through the node's matrix
        // and transform.
        mGlyphContext = new PaintState(getResources().getDisplayMetrics().density, clip.width(), clip.height());
    }

    PaintState getTextRootGlyphContext() {
        for (ViewParent node = this; node instanceof GroupView; node = node.getParent()) {
            if (((GroupView) node).mGlyphContext != null) {
                return ((GroupView) node).mGlyphContext;
            }
        }
        throw new NullPointerException("no text state");
    }

    void pushGlyphContext() {
        PaintState state = getTextRootGlyphContext();
        state.pushNode(this, mFont);
        state.finishPush();
    }

    void popGlyphContext() {
        getTextRootGlyphContext().popNode();
    }

    void drawGroup(Canvas canvas, Paint paint, float opacity) {
        pushGlyphContext();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof GroupView) {
                int count = canvas.save();
                ((GroupView) child).draw(canvas, paint, opacity);
                canvas.restoreToCount(count);
            }
        }
        popGlyphContext();
    }

    // The library clips to the node's <ClipPath>; nothing here sets one.
    void clip(Canvas canvas, Paint paint) {
    }

    void draw(Canvas canvas, Paint paint, float opacity) {
        setupGlyphContext(canvas);
        clip(canvas, paint);
        drawGroup(canvas, paint, opacity);
    }

    Path getPath(Canvas canvas, Paint paint) {
        if (mPath != null) {
            return mPath;
        }
        mPath = new Path();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof GroupView) {
                // Adds the child's path untransformed; the library adds it with the child's
                // matrix.
                mPath.addPath(((GroupView) child).getPath(canvas, paint));
            }
        }
        return mPath;
    }

    Path getRegionPath(Canvas canvas, Paint paint) {
        return getPath(canvas, paint);
    }

    void clearCache() {
        mPath = null;
    }

    void clearChildCache() {
        clearCache();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof GroupView) {
                ((GroupView) child).clearChildCache();
            }
        }
    }

    @Override
    public void invalidate() {
        if (mPath == null) {
            return;
        }
        clearCache();
        for (ViewParent parent = getParent(); parent instanceof GroupView && ((GroupView) parent).mPath != null; parent = parent.getParent()) {
            ((GroupView) parent).clearCache();
        }
        super.invalidate();
    }
}
