package unnamed;

/**
 * A failure that another attempt may mend (no answer, 408, 429, 5xx, a part answer without ETag).
 */
public final class RetryableUploadException extends RuntimeException {
    public final JobError error;

    public RetryableUploadException(final JobError error) {
        super(error.message);
        this.error = error;
    }
}
