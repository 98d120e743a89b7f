// Stand-in for AndroidSVG's SVG.Colour.
package unnamed;

public class ColorValue extends PaintValue {
    public static final ColorValue SHARED = new ColorValue(0);
    public int color;

    public ColorValue(int argb) {
        this.color = argb;
    }
}
