// Stand-in for AndroidSVG's SVG.Style.
package unnamed;

public class SvgStyle {
    public PaintValue fill, stroke, stopColor, floodColor, lightingColor;
    public ColorValue color;
    public long specifiedFlags;
}
