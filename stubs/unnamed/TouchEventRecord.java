// Stand-in for React Native's TouchEvent.
package unnamed;

import android.view.MotionEvent;

public class TouchEventRecord {
    public static final EventPool POOL = new EventPool(3);
    public int surfaceId, viewTag;
    public long timestampMs;
    public boolean initialized;
    public MotionEvent motionEvent;
    public TouchEventType type;
    public short coalescingKey;
    public float viewX, viewY;

    /**
     * React Native's init also sets the UI manager type; not here.
     */
    public void init(int surfaceId, int viewTag, long timestampMs) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
        this.timestampMs = timestampMs;
        this.initialized = true;
    }
}
