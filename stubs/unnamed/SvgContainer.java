// Stand-in for AndroidSVG's SVG.SvgContainer.
package unnamed;

import java.util.List;

public interface SvgContainer {
    List getChildren();
}
