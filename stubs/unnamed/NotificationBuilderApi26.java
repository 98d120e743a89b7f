// Stand-in for AndroidX core's NotificationCompat API 26 helpers.
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public final class NotificationBuilderApi26 {
    public static Notification.Builder createBuilder(Context c) {
        // The channel id is fixed, but AndroidX's helper takes the caller's.
        return new Notification.Builder(c, "elravio-uploads");
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static void clearBadgeIconType(Notification.Builder b) {
        // These helpers set fixed defaults, not caller values.
        b.setBadgeIconType(0);
    }

    public static void clearSettingsText(Notification.Builder b) {
        b.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder b) {
        b.setShortcutId(null);
    }

    public static void clearTimeout(Notification.Builder b) {
        b.setTimeoutAfter(0);
    }

    public static void setGroupAlertBehavior(Notification.Builder b, int v) {
        b.setGroupAlertBehavior(v);
    }
}
