// Stand-in for OkHttp's Request.
package unnamed;

import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequest {
    public URL url;
    public String method = "GET";
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public HttpBody body;
}
