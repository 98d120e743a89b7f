// Stand-in for AndroidX core's API 28 icon and action helpers.
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class IconApi28 {
    public static String getResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static void setSemanticAction(Notification.Action.Builder b) {
        b.setSemanticAction(0);
    }
}
