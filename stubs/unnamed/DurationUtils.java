// Stand-in for OkHttp's timeout check (checkDuration).
package unnamed;

import java.util.concurrent.TimeUnit;

public class DurationUtils {
    public static int toMillis(long duration, TimeUnit unit) {
        return (int) unit.toMillis(duration);
    }
}
