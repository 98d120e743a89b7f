// Stand-in for OkHttp's Request.Builder.
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class RequestBuilder {
    private final HttpRequest request = new HttpRequest();

    public RequestBuilder(int index) {
    }

    public void url(String url) {
        try {
            // java.net.URL takes schemes that OkHttp rejects; OkHttp allows only http and https.
            request.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Sets or replaces the header.
    public void header(String name, String value) {
        request.headers.put(name, value);
    }

    public void method(String method, HttpBody body) {
        request.method = method;
        request.body = body;
    }

    public HttpRequest build() {
        return request;
    }
}
