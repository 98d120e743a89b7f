// Stand-in for AndroidSVG's SVG.Ellipse.
package unnamed;

public class SvgEllipseNode extends SvgStyledNode {
}
