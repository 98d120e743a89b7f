package unnamed;

import java.util.List;

/**
 * The queue's jobs as of change number seq.
 */
public final class JobBatch {
    public final long seq;
    public final List<UploadJob> jobs;

    public JobBatch(final long seq, final List<UploadJob> jobs) {
        this.seq = seq;
        this.jobs = jobs;
    }
}
