// Stand-in for Fresco's animation backend delegate with inactivity check (R8 merged its role into UploadNotificationController).
package unnamed;

public class UploadManager {
    public final Backend backend;

    public UploadManager(Backend backend) {
        this.backend = backend;
    }

    // Fresco drops its cached frames here; the stand-in caches none.
    public void refresh() {
    }

    // Fresco's animation information: frame count, loop count and the frame durations.
    public static class Backend {
        public final int totalCount;
        public final int currentCount;
        public final Object state;

        public Backend(int totalCount, int currentCount, Object state) {
            this.totalCount = totalCount;
            this.currentCount = currentCount;
            this.state = state;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getCurrentCount() {
            return currentCount;
        }
    }
}
