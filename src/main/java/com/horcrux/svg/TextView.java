/*
 * Lays out and caches SVG text as a group node whose children share one glyph-layout state taken
 * from the text root. Before children are drawn or turned into a path, pushGlyphContext() pushes
 * this node's font and its x, y, dx, dy and rotate lists onto that state, and popGlyphContext()
 * removes them afterwards. The group path is built once and kept in mPath until invalidate()
 * clears the caches of the outermost connected TextView. The total advance of the subtree is
 * summed recursively and cached in cachedAdvance until clearCache() resets it.
 */
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewParent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;

import unnamed.FillRuleType;
import unnamed.LengthValue;
import unnamed.PaintState;
import unnamed.UseElement;

public class TextView extends GroupView {
    public LengthValue mInlineSize = null;
    public LengthValue mTextLength = null;
    public String mBaselineShift = null;
    public int mLengthAdjust = 1;
    public FillRuleType mAlignmentBaseline;
    /**
     * These five lists hold LengthValue items and are read only by pushGlyphContext(); a null or
     * empty list pushes nothing for that attribute, so the inherited values stay in effect.
     */
    public ArrayList mDeltaY;
    public ArrayList mDeltaX;
    public ArrayList mPositionY;
    public ArrayList mPositionX;
    public ArrayList mRotate;
    /**
     * NaN marks the total as not yet computed; getSubtreeTextChunksTotalAdvance() fills it and
     * clearCache() resets it.
     */
    public double cachedAdvance = Double.NaN;

    public TextView(ReactContext context) {
        super(context);
    }

    @Override
    public void clearCache() {
        this.cachedAdvance = Double.NaN;
        super.clearCache();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float opacity) {
        // The glyph context is set up before clipping and path building, and getGroupPath() stores
        // its result in mPath, so a later getPath() returns the same path without rebuilding it.
        this.setupGlyphContext(canvas);
        this.clip(canvas, paint);
        this.getGroupPath(canvas, paint);
        // getGroupPath() runs its own pushGlyphContext() and popGlyphContext() around building the
        // path, so pushGlyphContext() is called again here before drawGroup().
        this.pushGlyphContext();
        this.drawGroup(canvas, paint, opacity);
        this.popGlyphContext();
    }

    @Override
    public Path getPath(Canvas canvas, Paint paint) {
        // A cached path is returned as is; otherwise getGroupPath() builds it once and stores it in
        // mPath.
        if (this.mPath != null) {
            return this.mPath;
        } else {
            this.setupGlyphContext(canvas);
            return this.getGroupPath(canvas, paint);
        }
    }

    @Override
    public void invalidate() {
        // A node that has never built a path returns here without calling super.invalidate() or
        // walking up to its ancestors.
        if (this.mPath != null) {
            super.invalidate();
            ViewParent parent = this.getParent();

            // climb to the topmost TextView ancestor and drop its cached children
            TextView root;
            // The walk stops at the first parent that is not a TextView, so only the outermost
            // connected TextView gets clearChildCache().
            for(root = this; parent instanceof TextView; parent = root.getParent()) {
                root = (TextView)parent;
            }

            // If the parent is not a TextView, root is still this node and clears its own child
            // caches.
            root.clearChildCache();
        }
    }

    @Override
    public final Path getRegionPath(Canvas canvas, Paint paint) {
        return this.getPath(canvas, paint);
    }

    @Override
    public void pushGlyphContext() {
        // nodes other than UseElement and TSpanView start from a fresh state
        boolean resetState;
        if (!(this instanceof UseElement) && !(this instanceof TSpanView)) {
            resetState = true;
        } else {
            resetState = false;
        }

        // The state object is shared by the whole text tree, so any change made here is seen by
        // every descendant until the matching pop.
        PaintState state = this.getTextRootGlyphContext();
        ReadableMap props = this.mFont;
        ArrayList positionX = this.mPositionX;
        ArrayList positionY = this.mPositionY;
        ArrayList deltaX = this.mDeltaX;
        ArrayList deltaY = this.mDeltaY;
        ArrayList rotate = this.mRotate;
        // UseElement and TSpanView keep whatever cursor, shift, depth and index values
        // getTextRootGlyphContext() returns.
        if (resetState) {
            state.rotateDepth = 0;
            state.deltaYDepth = 0;
            state.deltaXDepth = 0;
            state.positionYDepth = 0;
            state.positionXDepth = 0;
            state.rotateIndex = -1;
            state.deltaYIndex = -1;
            state.deltaXIndex = -1;
            state.positionYIndex = -1;
            state.positionXIndex = -1;
            state.shiftY = 0.0D;
            state.shiftX = 0.0D;
            state.cursorY = 0.0D;
            state.cursorX = 0.0D;
        }

        // pushNode() registers the node and its font before the per-attribute pushes, and
        // finishPush() closes the sequence after them.
        state.pushNode(this, props);
        // Each non-empty list raises its depth by one, sets the current index to -1 (before the
        // first glyph) and pushes both the index and the converted array, making the array
        // current. Example: a 3-item x list at depth 0 leaves positionXDepth at 1 and one more
        // entry on positionXStack.
        if (positionX != null && positionX.size() != 0) {
            state.positionXDepth += 1;
            state.positionXIndex = -1;
            state.positionXIndices.add(-1);
            LengthValue[] positionXValues = PaintState.toLengthArray(positionX);
            state.positionX = positionXValues;
            state.positionXStack.add(positionXValues);
        }

        if (positionY != null && positionY.size() != 0) {
            state.positionYDepth += 1;
            state.positionYIndex = -1;
            state.positionYIndices.add(-1);
            LengthValue[] positionYValues = PaintState.toLengthArray(positionY);
            state.positionY = positionYValues;
            state.positionYStack.add(positionYValues);
        }

        if (deltaX != null && deltaX.size() != 0) {
            state.deltaXDepth += 1;
            state.deltaXIndex = -1;
            state.deltaXIndices.add(-1);
            LengthValue[] deltaXValues = PaintState.toLengthArray(deltaX);
            state.deltaX = deltaXValues;
            state.deltaXStack.add(deltaXValues);
        }

        if (deltaY != null && deltaY.size() != 0) {
            state.deltaYDepth += 1;
            state.deltaYIndex = -1;
            state.deltaYIndices.add(-1);
            LengthValue[] deltaYValues = PaintState.toLengthArray(deltaY);
            state.deltaY = deltaYValues;
            state.deltaYStack.add(deltaYValues);
        }

        if (rotate != null && rotate.size() != 0) {
            state.rotateDepth += 1;
            state.rotateIndex = -1;
            state.rotateIndices.add(-1);
            // Rotation keeps only each item's numeric value as a double; for items with values 30
            // and 45 the array is {30.0, 45.0}.
            int size = rotate.size();
            double[] rotateValues = new double[size];

            for(int index = 0; index < size; ++index) {
                LengthValue item = (LengthValue)rotate.get(index);
                double value = item.value;
                rotateValues[index] = value;
            }

            state.rotate = rotateValues;
            state.rotateStack.add(rotateValues);
        }

        state.finishPush();
    }

    public final Path getGroupPath(Canvas canvas, Paint paint) {
        if (this.mPath != null) {
            return this.mPath;
        } else {
            // The push and pop around super.getPath() let children read this node's positions
            // while their paths are built, then restore the state that was there before.
            this.pushGlyphContext();
            this.mPath = super.getPath(canvas, paint);
            this.popGlyphContext();
            return this.mPath;
        }
    }

    /**
     * Sums getSubtreeTextChunksTotalAdvance() over direct TextView children; other children add
     * nothing, and no children gives 0.
     * Example: children returning 10 and 15.5 give 25.5, which is then cached in cachedAdvance.
     */
    public double getSubtreeTextChunksTotalAdvance(Paint paint) {
        if (!Double.isNaN(this.cachedAdvance)) {
            return this.cachedAdvance;
        } else {
            double total = 0.0D;

            // Only direct TextView children are visited, each of which sums its own subtree in the
            // same way; other child views are skipped and add nothing.
            for(int index = 0; index < this.getChildCount(); ++index) {
                View child = this.getChildAt(index);
                if (child instanceof TextView) {
                    TextView childNode = (TextView)child;
                    double childLength = childNode.getSubtreeTextChunksTotalAdvance(paint);
                    total += childLength;
                }
            }

            this.cachedAdvance = total;
            return total;
        }
    }

    public void setMethod(String value) {
        // invalidate() runs after the field is set so that a path already built is dropped and
        // rebuilt; when no path exists yet it does nothing.
        this.mAlignmentBaseline = FillRuleType.parse(value);
        this.invalidate();
    }
}
