package unnamed;

public final class UploadErrors {
    /**
     * A LOCAL error: message, then ": " and the cause's message when it has one.
     */
    public static JobError fromCause(final String message, final Throwable cause, final String method, final String path) {
        final String detail = cause == null ? null : cause.getMessage();
        return new JobError(ErrorKind.LOCAL, null, null, detail == null ? message : message + ": " + detail, method, path);
    }
}
