/*
 * Lists the job states; each constant keeps its lowercase string form in value.
 */
package unnamed;

public enum UploadStatus {
    QUEUED("queued"),
    UPLOADING("uploading"),
    COMPLETING("completing"),
    DONE("done"),
    FAILED("failed");

    public final String value;

    UploadStatus(final String value) {
        this.value = value;
    }
}
