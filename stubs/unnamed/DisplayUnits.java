// Stand-in for React Native's PixelUtil.
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUnits {
    public static float dipToPixels(float dp) {
        // Uses system metrics, not RN's window metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
