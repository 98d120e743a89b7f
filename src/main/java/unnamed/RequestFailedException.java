package unnamed;

/**
 * Both constructors pass their arguments unchanged to CodedException, in different orders.
 */
public final class RequestFailedException extends CodedException {
    public RequestFailedException(int i, Exception exc) {
        super(i, exc);
    }

    public RequestFailedException(String message, Exception exc, int i) {
        super(message, exc, i);
    }
}
