package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The upload notification's channel; its id is the one the builder uses.
 */
public final class ChannelUtils {
    public static void prepare() {
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("elravio-uploads", name, NotificationManager.IMPORTANCE_LOW);
    }
}
