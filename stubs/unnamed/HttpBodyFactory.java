// Stand-in for OkHttp's RequestBody.Companion.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HttpBodyFactory {
    // UTF-8 text; a type without charset gets "; charset=utf-8".
    public static HttpBody create(String content, ContentType type) {
        final byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // Always appended; OkHttp keeps an existing charset and encodes with it.
        final ContentType withCharset = new ContentType(type + "; charset=utf-8");
        return new HttpBody() {
            @Override
            public ContentType contentType() {
                return withCharset;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(bytes);
            }
        };
    }
}
