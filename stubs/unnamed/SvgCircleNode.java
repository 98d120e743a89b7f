// Stand-in for AndroidSVG's SVG.Circle.
package unnamed;

public class SvgCircleNode extends SvgStyledNode {
}
