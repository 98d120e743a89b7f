package unnamed;

/**
 * The upload failed for good; error says why.
 */
public final class UploadFailedException extends RuntimeException {
    public final JobError error;

    public UploadFailedException(final JobError error) {
        super(error.message);
        this.error = error;
    }
}
