package unnamed;

import java.util.Map;

/**
 * One file of the upload queue. Immutable: changes go through copy. etags maps part number to
 * ETag and is never null.
 */
public final class UploadJob {
    public final String id;
    public final String uri;
    public final String name;
    public final long size;
    public final String parentId;
    public final String mimeType;
    public final UploadStatus status;
    public final long uploadedBytes;
    public final String uploadId;
    public final long partSize;
    public final int partCount;
    public final long expiresAt;
    public final Map<Integer, String> etags;
    public final JobError error;
    public final String nodeId;
    public final long createdAt;

    public UploadJob(final String id, final String uri, final String name, final long size, final String parentId, final String mimeType, final UploadStatus status, final long uploadedBytes, final String uploadId, final long partSize, final int partCount, final long expiresAt, final Map<Integer, String> etags, final JobError error, final String nodeId, final long createdAt) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.parentId = parentId;
        this.mimeType = mimeType;
        this.status = status;
        this.uploadedBytes = uploadedBytes;
        this.uploadId = uploadId;
        this.partSize = partSize;
        this.partCount = partCount;
        this.expiresAt = expiresAt;
        this.etags = etags;
        this.error = error;
        this.nodeId = nodeId;
        this.createdAt = createdAt;
    }

    /**
     * A set bit i of mask (field i in constructor order) keeps src's field; a clear bit takes the
     * argument. id, uri, name, parentId, mimeType and createdAt are always kept.
     */
    public static UploadJob copy(final UploadJob src, final long size, final UploadStatus status, final long uploadedBytes, final String uploadId, final long partSize, final int partCount, final long expiresAt, final Map etags, final JobError error, final String nodeId, final int mask) {
        return new UploadJob(src.id, src.uri, src.name, (mask & 0x8) != 0 ? src.size : size, src.parentId, src.mimeType,
                (mask & 0x40) != 0 ? src.status : status, (mask & 0x80) != 0 ? src.uploadedBytes : uploadedBytes,
                (mask & 0x100) != 0 ? src.uploadId : uploadId, (mask & 0x200) != 0 ? src.partSize : partSize,
                (mask & 0x400) != 0 ? src.partCount : partCount, (mask & 0x800) != 0 ? src.expiresAt : expiresAt,
                (mask & 0x1000) != 0 ? src.etags : etags, (mask & 0x2000) != 0 ? src.error : error,
                (mask & 0x4000) != 0 ? src.nodeId : nodeId, src.createdAt);
    }
}
