// Stand-in for AndroidX core's NotificationCompat.Action.
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public class NotificationAction {
    public IconCompat icon;
    public boolean allowGenerated = true;
    public Bundle extras = new Bundle();
    public CharSequence title;
    public PendingIntent actionIntent;
    public boolean showsUserInterface = true;

    /**
     * The icon stays null here, but NotificationCompat.Action's constructors take an icon.
     */
    public NotificationAction(CharSequence title, PendingIntent intent) {
        this.title = title;
        this.actionIntent = intent;
    }
}
