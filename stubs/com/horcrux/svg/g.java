// Stand-in for react-native-svg's group node (GroupView, renamed g): drawing, paths and the text state.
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

public class g extends ViewGroup {
    Path mPath;
    ReadableMap o;
    PaintState state;

    public g(ReactContext context) {
        super(context);
    }

    // SVG nodes are drawn by their parent, never laid out.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    void o(Canvas canvas) {
        Rect clip = canvas.getClipBounds();
        state = new PaintState(getResources().getDisplayMetrics().density, clip.width(), clip.height());
    }

    PaintState l() {
        for (ViewParent node = this; node instanceof g; node = node.getParent()) {
            if (((g) node).state != null) {
                return ((g) node).state;
            }
        }
        throw new NullPointerException("no text state");
    }

    void n() {
        l().pushNode(this, o);
        l().finishPush();
    }

    void m() {
        l().popNode();
    }

    void i(Canvas canvas, Paint paint, float opacity) {
        n();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof g) {
                int count = canvas.save();
                ((g) child).draw(canvas, paint, opacity);
                canvas.restoreToCount(count);
            }
        }
        m();
    }

    // The library clips to the node's <ClipPath>; nothing here sets one.
    void clip(Canvas canvas, Paint paint) {
    }

    void draw(Canvas canvas, Paint paint, float opacity) {
        o(canvas);
        clip(canvas, paint);
        i(canvas, paint, opacity);
    }

    Path getPath(Canvas canvas, Paint paint) {
        if (mPath != null) {
            return mPath;
        }
        mPath = new Path();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof g) {
                mPath.addPath(((g) child).getPath(canvas, paint));
            }
        }
        return mPath;
    }

    Path k(Canvas canvas, Paint paint) {
        return getPath(canvas, paint);
    }

    void clearCache() {
        mPath = null;
    }

    void clearChildCache() {
        clearCache();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof g) {
                ((g) child).clearChildCache();
            }
        }
    }

    @Override
    public void invalidate() {
        if (mPath == null) {
            return;
        }
        clearCache();
        for (ViewParent parent = getParent(); parent instanceof g && ((g) parent).mPath != null; parent = parent.getParent()) {
            ((g) parent).clearCache();
        }
        super.invalidate();
    }
}
