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

public class z0 extends g {
    public LengthValue t = null;
    public LengthValue u = null;
    public String v = null;
    public int w = 1;
    public FillRuleType x;
    public ArrayList C;
    public ArrayList B;
    public ArrayList z;
    public ArrayList y;
    public ArrayList A;
    /**
     * NaN marks the total as not yet computed; q() fills it and clearCache() resets it.
     */
    public double D = Double.NaN;

    public z0(ReactContext context) {
        super(context);
    }

    @Override
    public void clearCache() {
        this.D = Double.NaN;
        super.clearCache();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float opacity) {
        this.o(canvas);
        this.clip(canvas, paint);
        this.p(canvas, paint);
        // p() runs its own n() and m() around building the path, so n() is called again here
        // before i().
        this.n();
        this.i(canvas, paint, opacity);
        this.m();
    }

    @Override
    public Path getPath(Canvas canvas, Paint paint) {
        // A cached path is returned as is; otherwise p() builds it once and stores it in mPath.
        if (this.mPath != null) {
            return this.mPath;
        } else {
            this.o(canvas);
            return this.p(canvas, paint);
        }
    }

    @Override
    public void invalidate() {
        // Nothing is cleared while no path is cached yet.
        if (this.mPath != null) {
            super.invalidate();
            ViewParent parent = this.getParent();

            // climb to the topmost z0 ancestor and drop its cached children
            z0 root;
            // The walk stops at the first parent that is not a z0, so only the outermost connected
            // z0 gets clearChildCache().
            for(root = this; parent instanceof z0; parent = root.getParent()) {
                root = (z0)parent;
            }

            root.clearChildCache();
        }
    }

    @Override
    public final Path k(Canvas canvas, Paint paint) {
        return this.getPath(canvas, paint);
    }

    @Override
    public void n() {
        // nodes other than UseElement and y0 start from a fresh state
        boolean resetState;
        if (!(this instanceof UseElement) && !(this instanceof y0)) {
            resetState = true;
        } else {
            resetState = false;
        }

        PaintState state = this.l();
        ReadableMap props = this.o;
        ArrayList startOffsets = this.y;
        ArrayList endOffsets = this.z;
        ArrayList fillStops = this.B;
        ArrayList strokeStops = this.C;
        ArrayList dashArray = this.A;
        // UseElement and y0 keep whatever cursor, shift, depth and index values l() returns.
        if (resetState) {
            state.dashArrayDepth = 0;
            state.strokeStopsDepth = 0;
            state.fillStopsDepth = 0;
            state.endOffsetsDepth = 0;
            state.startOffsetsDepth = 0;
            state.dashArrayIndex = -1;
            state.strokeStopsIndex = -1;
            state.fillStopsIndex = -1;
            state.endOffsetsIndex = -1;
            state.startOffsetsIndex = -1;
            state.shiftY = 0.0D;
            state.shiftX = 0.0D;
            state.cursorY = 0.0D;
            state.cursorX = 0.0D;
        }

        state.pushNode(this, props);
        // Null or empty lists push nothing, so a depth counter rises only for lists that are
        // present. Each push adds -1 to its index stack, so every level keeps its own index.
        if (startOffsets != null && startOffsets.size() != 0) {
            state.startOffsetsDepth += 1;
            state.startOffsetsIndex = -1;
            state.startOffsetsIndices.add(-1);
            LengthValue[] startValues = PaintState.toLengthArray(startOffsets);
            state.startOffsets = startValues;
            state.startOffsetsStack.add(startValues);
        }

        if (endOffsets != null && endOffsets.size() != 0) {
            state.endOffsetsDepth += 1;
            state.endOffsetsIndex = -1;
            state.endOffsetsIndices.add(-1);
            LengthValue[] endValues = PaintState.toLengthArray(endOffsets);
            state.endOffsets = endValues;
            state.endOffsetsStack.add(endValues);
        }

        if (fillStops != null && fillStops.size() != 0) {
            state.fillStopsDepth += 1;
            state.fillStopsIndex = -1;
            state.fillStopsIndices.add(-1);
            LengthValue[] fillValues = PaintState.toLengthArray(fillStops);
            state.fillStops = fillValues;
            state.fillStopsStack.add(fillValues);
        }

        if (strokeStops != null && strokeStops.size() != 0) {
            state.strokeStopsDepth += 1;
            state.strokeStopsIndex = -1;
            state.strokeStopsIndices.add(-1);
            LengthValue[] strokeValues = PaintState.toLengthArray(strokeStops);
            state.strokeStops = strokeValues;
            state.strokeStopsStack.add(strokeValues);
        }

        if (dashArray != null && dashArray.size() != 0) {
            state.dashArrayDepth += 1;
            state.dashArrayIndex = -1;
            state.dashArrayIndices.add(-1);
            // Only each length's value field is copied: lengths with values 5 and 2.5 give {5.0,
            // 2.5}.
            int size = dashArray.size();
            double[] dashValues = new double[size];

            for(int index = 0; index < size; ++index) {
                LengthValue item = (LengthValue)dashArray.get(index);
                double value = item.value;
                dashValues[index] = value;
            }

            state.dashArray = dashValues;
            state.dashArrayStack.add(dashValues);
        }

        state.finishPush();
    }

    public final Path p(Canvas canvas, Paint paint) {
        // The path is built only on the first call; later calls reuse mPath until it is reset.
        if (this.mPath != null) {
            return this.mPath;
        } else {
            this.n();
            this.mPath = super.getPath(canvas, paint);
            this.m();
            return this.mPath;
        }
    }

    /**
     * Sums q() over direct z0 children; other children add nothing, and no children gives 0.
     * Example: children returning 10 and 15.5 give 25.5, which is then cached in D.
     */
    public double q(Paint paint) {
        if (!Double.isNaN(this.D)) {
            return this.D;
        } else {
            double total = 0.0D;

            for(int index = 0; index < this.getChildCount(); ++index) {
                View child = this.getChildAt(index);
                if (child instanceof z0) {
                    z0 childNode = (z0)child;
                    double childLength = childNode.q(paint);
                    total += childLength;
                }
            }

            this.D = total;
            return total;
        }
    }

    public void r(String value) {
        this.x = FillRuleType.parse(value);
        // Clears cached paths up the tree so the new rule takes effect; this does nothing while no
        // path is cached.
        this.invalidate();
    }
}
