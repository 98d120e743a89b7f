// Stand-in for OkHttp's RealCall, over java.net.HttpURLConnection.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HttpCall {
    private final HttpClient client;
    private final HttpRequest request;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public HttpCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
    }

    /**
     * Unlike OkHttp's RealCall, a second execute is not rejected with IllegalStateException; it
     * opens a new connection.
     */
    public HttpResponse execute() throws IOException {
        final HttpURLConnection c = (HttpURLConnection) request.url.openConnection();
        connection = c;
        if (canceled) {
            throw new IOException("Canceled");
        }
        try {
            c.setConnectTimeout(client.connectTimeoutMillis);
            c.setReadTimeout(client.readTimeoutMillis);
            c.setRequestMethod(request.method);
            request.headers.forEach(c::setRequestProperty);
            final HttpBody body = request.body;
            if (body != null) {
                c.setDoOutput(true);
                if (body.contentType() != null) {
                    c.setRequestProperty("Content-Type", body.contentType().toString());
                }
                if (body.contentLength() >= 0) {
                    c.setFixedLengthStreamingMode(body.contentLength());
                }
                try (OutputStream out = c.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            final int code = c.getResponseCode();
            final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (final Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    // Keeps one value per header name; OkHttp's Headers keeps every value.
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            return new HttpResponse(code, headers, code >= 400 ? c.getErrorStream() : c.getInputStream());
        } catch (Exception e) {
            c.disconnect();
            if (canceled) {
                throw new IOException("Canceled", e);
            }
            throw e;
        }
    }

    public void cancel() {
        canceled = true;
        final HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }
}
