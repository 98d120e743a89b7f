// Stand-in for AndroidX IconCompat's argument failure; logs and returns.
package unnamed;

import android.util.Log;

public class ArgumentErrors {
    public static void fail(String message) {
        Log.e("ArgumentErrors", message);
    }
}
