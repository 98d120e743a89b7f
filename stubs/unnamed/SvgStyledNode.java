// Stand-in for AndroidSVG's SVG.SvgElementBase.
package unnamed;

public abstract class SvgStyledNode extends SvgNode {
    public SvgStyle baseStyle;
    public SvgStyle style;
}
