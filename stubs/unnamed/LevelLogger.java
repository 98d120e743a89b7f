// Stand-in for WorkManager's Logger.
package unnamed;

import android.util.Log;

public class LevelLogger {
    private static LevelLogger instance;
    public int minLevel = Log.DEBUG;

    public static synchronized LevelLogger get() {
        if (instance == null) {
            instance = new LevelLogger();
        }
        return instance;
    }
}
