// Stand-in for AndroidSVG's SVG.Text.
package unnamed;

public class SvgTextNode extends SvgStyledNode {
}
