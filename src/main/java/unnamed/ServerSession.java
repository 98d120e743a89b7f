package unnamed;

import java.util.Map;

/**
 * The signed-in session: token, API base URL and extra headers (empty, not null).
 */
public final class ServerSession {
    public final String accessToken;
    public final String baseUrl;
    public final Map headers;

    public ServerSession(final String accessToken, final String baseUrl, final Map headers) {
        this.accessToken = accessToken;
        this.baseUrl = baseUrl;
        this.headers = headers;
    }
}
