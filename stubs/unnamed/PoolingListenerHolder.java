// Stand-in for AndroidX customview-poolingcontainer's PoolingContainerListenerHolder.
package unnamed;

import java.util.ArrayList;

public class PoolingListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
