// Stand-in for AndroidSVG's SVG.Rect.
package unnamed;

public class SvgRectNode extends SvgStyledNode {
}
