package unnamed;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Puts a new server session on a job: its layout and id, no ETags, nothing uploaded.
 */
public final class RecordSessionUpdate implements Function1 {
    public final long partSize;
    public final String uploadId;
    public final long expiresAt;
    public final int partCount;

    public RecordSessionUpdate(final long partSize, final String uploadId, final long expiresAt, final int partCount) {
        this.partSize = partSize;
        this.uploadId = uploadId;
        this.expiresAt = expiresAt;
        this.partCount = partCount;
    }

    @Override
    public Object invoke(final Object job) {
        return UploadJob.copy((UploadJob) job, 0L, null, 0L, this.uploadId, this.partSize, this.partCount, this.expiresAt, new LinkedHashMap<>(), null, null, 0xE07F);
    }
}
