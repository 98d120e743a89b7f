// Stand-in for OkHttp's OkHttpClient.Builder.
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Timeouts default to 0, not 10 seconds.
 */
public class HttpClientBuilder {
    public int connectTimeoutMillis;
    public int writeTimeoutMillis;
    public int readTimeoutMillis;

    public HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        connectTimeoutMillis = DurationUtils.toMillis(timeout, unit);
        return this;
    }
}
