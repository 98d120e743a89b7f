/*
 * Thrown by CancellationScope.ensureActive once the cancel check returns TRUE.
 */
package unnamed;

public final class UploadCancelledException extends RuntimeException {
    public UploadCancelledException() {
        super("upload cancelled");
    }
}
