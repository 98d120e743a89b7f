// Stand-in for AndroidX core's NotificationCompat API 29 helpers.
package unnamed;

import android.app.Notification;

public final class NotificationApi29 {
    public static void setContextual(Notification.Action.Builder b) {
        // Fixed values stand where AndroidX's helpers pass the caller's argument.
        b.setContextual(false);
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder b) {
        b.setAllowSystemGeneratedContextualActions(true);
    }

    public static void setBubbleMetadata(Notification.Builder b) {
        b.setBubbleMetadata(null);
    }
}
