// Stand-in for AndroidSVG's SVG.SvgObject.
package unnamed;

public abstract class SvgNode {
}
