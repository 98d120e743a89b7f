// Stand-in for Fresco fbcore's RealtimeSinceBootClock.
package com.facebook.common.time;

import android.os.SystemClock;

public class RealtimeSinceBootClock {
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
