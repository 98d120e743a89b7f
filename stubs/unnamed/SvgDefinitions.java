// Stand-in for AndroidSVG's SVG.Mask, a container that the tint skips whole.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SvgDefinitions extends SvgNode implements SvgContainer {
    public final List children = new ArrayList();

    @Override
    public List getChildren() {
        return children;
    }
}
