// Stand-in for Media3's DataSource as closeQuietly sees it.
package unnamed;

import java.io.IOException;

public interface CloseableResource {
    void close() throws IOException;
}
