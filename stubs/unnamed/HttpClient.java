// Stand-in for OkHttp's OkHttpClient (over java.net.HttpURLConnection, which has no write timeout).
package unnamed;

public class HttpClient {
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public HttpClient(HttpClientBuilder builder) {
        connectTimeoutMillis = builder.connectTimeoutMillis;
        readTimeoutMillis = builder.readTimeoutMillis;
    }
}
