// Stand-in for AndroidSVG's SVG.Polygon.
package unnamed;

public class SvgPolygonNode extends SvgStyledNode {
}
