package unnamed;

/**
 * What one job's upload works on: the job id, the LazyValue holding the UploadQueue, and the
 * ValueHolder of the current upload id (prefilled with the job's uploadId).
 */
public final class UploadTask {
    public final Object taskId;
    public final Object queueHolder;
    public final Object uploadIdHolder;

    public UploadTask(final Object taskId, final Object queueHolder, final Object uploadIdHolder) {
        this.taskId = taskId;
        this.queueHolder = queueHolder;
        this.uploadIdHolder = uploadIdHolder;
    }
}
