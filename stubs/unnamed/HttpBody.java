// Stand-in for OkHttp's RequestBody.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class HttpBody {
    public static final HttpBodyFactory Companion = new HttpBodyFactory();

    /**
     * Null by default; abstract in OkHttp.
     */
    public ContentType contentType() {
        return null;
    }

    public abstract long contentLength();

    public abstract void writeTo(OutputStream out) throws IOException;
}
