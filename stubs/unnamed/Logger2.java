// Stand-in for an expo-splash-screen exit-animation lambda (index 5), merged by R8 with Kotlin's
// checkNotNull failure, which logs and returns here.
package unnamed;

import android.util.Log;

public class Logger2 {
  public Logger2(int index) {}

  public static void fail(String msg) { Log.e("Logger2", msg); }
}
