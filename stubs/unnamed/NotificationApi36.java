// Stand-in for AndroidX core's NotificationCompat API 36 helper.
package unnamed;

import android.app.Notification;

public final class NotificationApi36 {
    // setRequestPromotedOngoing(false): the API 35 jar lacks it, and false is the default.
    public static void setRequestPromotedOngoing(Notification.Builder b) {
    }
}
