package unnamed;

/**
 * The server refused the token (401), or there is no session or token (token null).
 */
public final class UnauthorizedException extends RuntimeException {
    public final String token;

    public UnauthorizedException(final String token) {
        super("unauthorized");
        this.token = token;
    }
}
