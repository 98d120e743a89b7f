// Stand-in for Tink Bytes' and RN's command helper's argument errors (R8-merged): log and return.
package unnamed;

import android.util.Log;

public final class ErrorLogger {
    public static void fail(String msg) {
        Log.e("ErrorLogger", msg);
    }
}
