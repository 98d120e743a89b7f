// Stand-in for Kotlin's closeFinally (use { }).
package unnamed;

import java.io.Closeable;

public class Closeables {
    // Closes c; anything close throws is added to cause (callers pass the failure they rethrow).
    public static void closeFinally(Closeable c, Throwable cause) {
        try {
            c.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
