// Stand-in for AndroidSVG's SVG.TextPath.
package unnamed;

public class SvgColorNode extends SvgStyledNode {
}
