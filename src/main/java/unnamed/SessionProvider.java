package unnamed;

/**
 * Returns the current ServerSession, or null when there is none.
 */
public interface SessionProvider {
    Object invoke();
}
