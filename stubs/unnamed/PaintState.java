// Stand-in for react-native-svg's GlyphContext: the stacks of x, y, dx, dy and rotate lists of a text pass.
package unnamed;

import com.facebook.react.bridge.ReadableMap;
import com.horcrux.svg.g;

import java.util.ArrayList;

public class PaintState {
    public final float scale, width, height;
    // x, y, dx, dy and rotate, in the renamer's names
    public int startOffsetsDepth, endOffsetsDepth, fillStopsDepth, strokeStopsDepth, dashArrayDepth;
    public int startOffsetsIndex = -1, endOffsetsIndex = -1, fillStopsIndex = -1, strokeStopsIndex = -1, dashArrayIndex = -1;
    public double cursorX, cursorY, shiftX, shiftY;
    // each list's base level: an empty list (rotate {0}) with its cursor before the start
    public ArrayList<Integer> startOffsetsIndices = base(-1), endOffsetsIndices = base(-1), fillStopsIndices = base(-1),
            strokeStopsIndices = base(-1), dashArrayIndices = base(-1);
    public LengthValue[] startOffsets = {}, endOffsets = {}, fillStops = {}, strokeStops = {};
    public double[] dashArray = {0};
    public ArrayList<LengthValue[]> startOffsetsStack = base(startOffsets), endOffsetsStack = base(endOffsets),
            fillStopsStack = base(fillStops), strokeStopsStack = base(strokeStops);
    public ArrayList<double[]> dashArrayStack = base(dashArray);
    // one font entry and one depth record per pushed level; level 0 is the base
    final ArrayList<ReadableMap> fonts = new ArrayList<>();
    final ArrayList<int[]> levels = new ArrayList<>();

    public PaintState(float scale, float width, float height) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        fonts.add(null);
        finishPush();
    }

    // The library starts a text root's first level from that root's font; here levels inherit the top one.
    public void pushNode(g node, ReadableMap props) {
        fonts.add(props != null ? props : fonts.get(fonts.size() - 1));
    }

    public void finishPush() {
        levels.add(new int[] {startOffsetsDepth, endOffsetsDepth, fillStopsDepth, strokeStopsDepth, dashArrayDepth});
    }

    // Drops the top level and, for each list whose depth falls, its pushed list.
    public void popNode() {
        fonts.remove(fonts.size() - 1);
        levels.remove(levels.size() - 1);
        int[] top = levels.get(levels.size() - 1);
        if (top[0] != startOffsetsDepth) { startOffsets = pop(startOffsetsStack, startOffsetsDepth, top[0]); startOffsetsIndex = startOffsetsIndices.get(top[0]); }
        if (top[1] != endOffsetsDepth) { endOffsets = pop(endOffsetsStack, endOffsetsDepth, top[1]); endOffsetsIndex = endOffsetsIndices.get(top[1]); }
        if (top[2] != fillStopsDepth) { fillStops = pop(fillStopsStack, fillStopsDepth, top[2]); fillStopsIndex = fillStopsIndices.get(top[2]); }
        if (top[3] != strokeStopsDepth) { strokeStops = pop(strokeStopsStack, strokeStopsDepth, top[3]); strokeStopsIndex = strokeStopsIndices.get(top[3]); }
        if (top[4] != dashArrayDepth) { dashArray = pop(dashArrayStack, dashArrayDepth, top[4]); dashArrayIndex = dashArrayIndices.get(top[4]); }
        startOffsetsDepth = top[0];
        endOffsetsDepth = top[1];
        fillStopsDepth = top[2];
        strokeStopsDepth = top[3];
        dashArrayDepth = top[4];
    }

    private static <T> ArrayList<T> base(T first) {
        ArrayList<T> list = new ArrayList<>();
        list.add(first);
        return list;
    }

    private static <T> T pop(ArrayList<T> stack, int oldDepth, int newDepth) {
        stack.remove(oldDepth);
        return stack.get(newDepth);
    }

    public static LengthValue[] toLengthArray(ArrayList list) {
        return (LengthValue[]) list.toArray(new LengthValue[0]);
    }
}
