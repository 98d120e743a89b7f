/*
 * Several workers can share the part queue, the failure reference, the cancel flag and the
 * inFlight map. Each worker polls a part number and derives that part's byte range from the
 * session's partSize. It uploads the part through UploadApi, then stores the ETag in the session
 * and in the queued job, and publishes progress. inFlight holds the bytes sent so far for parts
 * still in transit. The first exception stored by any worker stops the others at their next loop
 * check.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Takes part numbers from the shared queue and uploads them until the queue is empty, another
 * worker failed or the upload was cancelled. Its own failure goes into failure.
 */
public final class PartUploadWorker implements Runnable {
    public final AtomicReference failure;
    public final CancellationScope scope;
    public final ConcurrentLinkedQueue partNumbers;
    public final UploadApi api;
    public final UploadSession session;
    public final FileSource source;
    public final AtomicBoolean cancelled;
    public final ConcurrentHashMap inFlight;
    public final UploadTask task;
    public final UploadJob item;

    public PartUploadWorker(final AtomicReference failure, final CancellationScope scope, final ConcurrentLinkedQueue partNumbers, final UploadApi api, final UploadSession session, final FileSource source, final AtomicBoolean cancelled, final ConcurrentHashMap inFlight, final UploadTask task, final UploadJob item) {
        this.failure = failure;
        this.scope = scope;
        this.partNumbers = partNumbers;
        this.api = api;
        this.session = session;
        this.source = source;
        this.cancelled = cancelled;
        this.inFlight = inFlight;
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // Checked only before taking a part, so a failure elsewhere stops this worker after
            // its current part ends.
            while (this.failure.get() == null && !this.cancelled.get()) {
                // poll is atomic, so no part goes to two workers; null means the queue is empty
                // and the worker ends.
                final Integer part = (Integer) this.partNumbers.poll();
                if (part == null) {
                    return;
                }
                // Parts count from 1: partSize 5,000,000 and part 3 give offset 10,000,000.
                final long offset = (part - 1) * this.session.partSize;
                // The last part is shorter: size 12,000,000, partSize 5,000,000 and part 3 give
                // length 2,000,000.
                final long length = Math.min(this.session.partSize, this.item.size - offset);
                final String etag = this.api.uploadPartWithRetry(this.session, part, offset, length, this.source, this.scope, bytes -> {
                    // Records this part's bytes sent so far, then republishes progress.
                    this.inFlight.put(part, bytes);
                    UploadApi.publishProgress(this.cancelled, this.session, this.task, this.item, this.inFlight);
                });
                this.session.completedParts.put(part, etag);
                this.inFlight.remove(part);
                // The queued job keeps the ETag, so a later run resumes after this part.
                ((UploadQueue) ((LazyValue) this.task.queueHolder).value).updateItem((String) this.task.taskId, job -> {
                    // The map is copied so the earlier immutable job's ETag map stays unchanged.
                    final Map<Integer, String> etags = new LinkedHashMap<>(((UploadJob) job).etags);
                    etags.put(part, etag);
                    // Mask 0xEFFF keeps every field except etags (bit 0x1000), so only the ETag
                    // map changes.
                    return UploadJob.copy((UploadJob) job, 0L, null, 0L, null, 0L, 0, 0L, etags, null, null, 0xEFFF);
                });
                UploadApi.publishProgress(this.cancelled, this.session, this.task, this.item, this.inFlight);
            }
        } catch (Exception e) {
            // Only the first failure is kept; later ones, cancellations included, are dropped.
            this.failure.compareAndSet(null, e);
        }
    }
}
