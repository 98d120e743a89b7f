// Stand-in for AndroidSVG's SVG.SvgPaint.
package unnamed;

public abstract class PaintValue {
}
