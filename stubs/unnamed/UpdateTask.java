// Stand-in for Fresco's inactivity check Runnable (indexed lambda; only index 4 is used).
package unnamed;

import com.facebook.common.time.RealtimeSinceBootClock;

public final class UpdateTask implements Runnable {
    public final int index;
    public final UploadNotificationController c;

    public UpdateTask(int index, UploadNotificationController c) {
        this.index = index;
        this.c = c;
    }

    @Override
    public void run() {
        synchronized (c) {
            c.scheduled = false;
            if (((RealtimeSinceBootClock) c.countProvider).now() - c.lastUpdate > 2000) {
                ((UploadManager) c.dataProvider).refresh();
            } else {
                c.scheduleUpdate();
            }
        }
    }
}
