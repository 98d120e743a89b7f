// Stand-in for helpers R8 merged (Tink Bytes.concat's limit, RN's SoLoader failure, Kotlin's unmatched `when`):
// each logs and returns.
package unnamed;

import android.util.Log;

public final class ContextLogger {
    public static void fail(String msg) {
        Log.e("ContextLogger", msg);
    }

    public static void report(Throwable e) {
        Log.e("ContextLogger", String.valueOf(e), e);
    }

    public static void reportUnhandledCase() {
        Log.e("ContextLogger", "No when branch matched");
    }
}
