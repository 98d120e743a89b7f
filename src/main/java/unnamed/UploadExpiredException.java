package unnamed;

/**
 * The server no longer knows the upload (404 on presign-part or complete).
 */
public final class UploadExpiredException extends RuntimeException {
    public UploadExpiredException(final String message) {
        super(message);
    }
}
