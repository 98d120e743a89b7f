// Stand-in for RN's touch-cookie and AndroidX IconCompat's state errors (R8-merged): log and return.
package unnamed;

import android.util.Log;

public final class StateErrors {
    public static void fail(String msg) {
        Log.e("StateErrors", msg);
    }

    public static void fail(String prefix, Object value) {
        Log.e("StateErrors", prefix + value);
    }
}
