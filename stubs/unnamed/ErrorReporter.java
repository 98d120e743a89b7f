// Stand-in for R8's outlined throw helpers (Expo's WeakMutableSet, AndroidX IconCompat); here they log and return.
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }

    public static void reportWithValue(String prefix, Object value) {
        Log.e("ErrorReporter", prefix + value);
    }
}
