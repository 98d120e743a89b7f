// Stand-in for AndroidSVG's SVG.Line.
package unnamed;

public class SvgLineNode extends SvgStyledNode {
}
