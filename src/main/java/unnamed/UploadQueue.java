package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The in-memory job list. items is replaced as a whole under lock, and version grows by one per
 * change.
 */
public final class UploadQueue {
    public final Object lock = new Object();
    public List<UploadJob> items = new ArrayList<>();
    public long version;
    public SnapshotListener listener;

    /**
     * Replaces the job with that id by update's result. An unknown id changes nothing.
     */
    public void updateItem(final String id, final Function1 update) {
        final JobBatch snapshot;
        synchronized (this.lock) {
            final ArrayList<UploadJob> updated = new ArrayList<>(this.items.size());
            boolean found = false;
            for (UploadJob job : this.items) {
                if (job.id.equals(id)) {
                    job = (UploadJob) update.invoke(job);
                    found = true;
                }
                updated.add(job);
            }
            if (!found) {
                return;
            }
            this.items = updated;
            snapshot = new JobBatch(++this.version, updated);
        }
        final SnapshotListener listener = this.listener;
        if (listener != null) {
            listener.invoke(snapshot, Boolean.FALSE);
        }
    }
}
