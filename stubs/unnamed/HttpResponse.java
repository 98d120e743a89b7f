// Stand-in for OkHttp's Response.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpResponse implements Closeable {
    public final int code;
    public final Map<String, String> headers;
    private final InputStream body;

    public HttpResponse(int code, Map<String, String> headers, InputStream body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    // The body as UTF-8 text ("" when there is none).
    public String string() throws IOException {
        if (body == null) {
            return "";
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always UTF-8, stream left open; OkHttp honours BOM or Content-Type charset and closes
        // the body.
        body.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        try {
            if (body != null) {
                body.close();
            }
        } catch (IOException ignored) {
        }
    }
}
