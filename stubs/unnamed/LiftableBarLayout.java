// Stand-in for Material's AppBarLayout.
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public class LiftableBarLayout extends LinearLayout {
    public LiftableBarLayout(Context context) {
        // This stays horizontal, but AppBarLayout sets itself vertical.
        super(context);
    }
}
