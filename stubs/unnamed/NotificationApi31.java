// Stand-in for AndroidX core's NotificationCompat API 31 helpers.
package unnamed;

import android.app.Notification;

public final class NotificationApi31 {
    public static void setAuthenticationRequired(Notification.Action.Builder b) {
        // Fixed values replace the arguments AndroidX passes through.
        b.setAuthenticationRequired(false);
    }

    public static void setForegroundServiceBehavior(Notification.Builder b) {
        b.setForegroundServiceBehavior(0);
    }
}
