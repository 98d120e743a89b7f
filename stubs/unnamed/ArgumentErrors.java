// Stand-in for AndroidX IconCompat's argument failure; logs and returns (GAPS.md decision 1).
package unnamed;

import android.util.Log;

public class ArgumentErrors {
    public static void fail(String message) {
        Log.e("ArgumentErrors", message);
    }
}
