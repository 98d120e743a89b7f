/*
 * Exception carrying a numeric code and a cause, and optionally a message; every argument goes
 * straight to CodedException.
 */
package unnamed;

public final class RequestFailedException extends CodedException {
    public RequestFailedException(int code, Exception cause) {
        super(code, cause);
    }

    public RequestFailedException(String message, Exception cause, int code) {
        super(message, cause, code);
    }
}
