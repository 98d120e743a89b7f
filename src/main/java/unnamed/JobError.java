package unnamed;

/**
 * Why a job failed. status and body are the HTTP answer's, when there was one.
 */
public final class JobError {
    public final ErrorKind kind;
    public final Integer status;
    public final String body;
    public final String message;
    public final String method;
    public final String path;

    public JobError(final ErrorKind kind, final Integer status, final String body, final String message, final String method, final String path) {
        this.kind = kind;
        this.status = status;
        this.body = body;
        this.message = message;
        this.method = method;
        this.path = path;
    }
}
