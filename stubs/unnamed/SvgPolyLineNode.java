// Stand-in for AndroidSVG's SVG.PolyLine.
package unnamed;

public class SvgPolyLineNode extends SvgStyledNode {
}
