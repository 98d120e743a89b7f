package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A server-side upload: its layout and the ETags of the parts sent so far (by part number).
 */
public final class UploadSession {
    public final String uploadId;
    public final long partSize;
    public final int partCount;
    public final long expiresAt;
    public final ConcurrentHashMap<Integer, String> completedParts;

    public UploadSession(final String uploadId, final long partSize, final int partCount, final long expiresAt, final ConcurrentHashMap<Integer, String> completedParts) {
        this.uploadId = uploadId;
        this.partSize = partSize;
        this.partCount = partCount;
        this.expiresAt = expiresAt;
        this.completedParts = completedParts;
    }
}
