// Stand-in for AndroidSVG's SVG.Path.
package unnamed;

public class SvgPathNode extends SvgStyledNode {
}
