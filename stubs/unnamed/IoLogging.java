// Stand-in for okio's JvmOkio file class, which holds its logger.
package unnamed;

import java.util.logging.Logger;

public final class IoLogging {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
