// Stand-in for react-native-svg's GlyphContext: the stacks of x, y, dx, dy and rotate lists of a text pass.
package unnamed;

import com.facebook.react.bridge.ReadableMap;
import com.horcrux.svg.GroupView;

import java.util.ArrayList;

public class PaintState {
    public final float scale, width, height;
    public int positionXDepth, positionYDepth, deltaXDepth, deltaYDepth, rotateDepth;
    public int positionXIndex = -1, positionYIndex = -1, deltaXIndex = -1, deltaYIndex = -1, rotateIndex = -1;
    public double cursorX, cursorY, shiftX, shiftY;
    // each list's base level: an empty list (rotate {0}) with its cursor before the start
    public ArrayList<Integer> positionXIndices = base(-1), positionYIndices = base(-1), deltaXIndices = base(-1),
            deltaYIndices = base(-1), rotateIndices = base(-1);
    public LengthValue[] positionX = {}, positionY = {}, deltaX = {}, deltaY = {};
    public double[] rotate = {0};
    public ArrayList<LengthValue[]> positionXStack = base(positionX), positionYStack = base(positionY),
            deltaXStack = base(deltaX), deltaYStack = base(deltaY);
    public ArrayList<double[]> rotateStack = base(rotate);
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
    public void pushNode(GroupView node, ReadableMap props) {
        fonts.add(props != null ? props : fonts.get(fonts.size() - 1));
    }

    public void finishPush() {
        levels.add(new int[] {positionXDepth, positionYDepth, deltaXDepth, deltaYDepth, rotateDepth});
    }

    // Drops the top level and, for each list whose depth falls, its pushed list.
    public void popNode() {
        fonts.remove(fonts.size() - 1);
        levels.remove(levels.size() - 1);
        int[] top = levels.get(levels.size() - 1);
        if (top[0] != positionXDepth) { positionX = pop(positionXStack, positionXDepth, top[0]); positionXIndex = positionXIndices.get(top[0]); }
        if (top[1] != positionYDepth) { positionY = pop(positionYStack, positionYDepth, top[1]); positionYIndex = positionYIndices.get(top[1]); }
        if (top[2] != deltaXDepth) { deltaX = pop(deltaXStack, deltaXDepth, top[2]); deltaXIndex = deltaXIndices.get(top[2]); }
        if (top[3] != deltaYDepth) { deltaY = pop(deltaYStack, deltaYDepth, top[3]); deltaYIndex = deltaYIndices.get(top[3]); }
        if (top[4] != rotateDepth) { rotate = pop(rotateStack, rotateDepth, top[4]); rotateIndex = rotateIndices.get(top[4]); }
        positionXDepth = top[0];
        positionYDepth = top[1];
        deltaXDepth = top[2];
        deltaYDepth = top[3];
        rotateDepth = top[4];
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
