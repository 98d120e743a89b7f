// Stand-in for AndroidSVG's SVG.CurrentColor.
package unnamed;

public class CurrentColorValue extends PaintValue {
}
