// Stand-in for Fresco's inactivity check Runnable (indexed lambda; only index 4 is used).
package unnamed;

import com.facebook.common.time.RealtimeSinceBootClock;

public final class UpdateTask implements Runnable {
    public final int index;
    public final UploadNotificationController controller;

    public UpdateTask(int index, UploadNotificationController controller) {
        this.index = index;
        this.controller = controller;
    }

    @Override
    public void run() {
        synchronized (controller) {
            controller.scheduled = false;
            // Fixed 2000 ms; Fresco uses a settable threshold defaulting to 2000.
            if (((RealtimeSinceBootClock) controller.countProvider).now() - controller.lastUpdate > 2000) {
                ((UploadManager) controller.dataProvider).refresh();
            } else {
                controller.scheduleUpdate();
            }
        }
    }
}
