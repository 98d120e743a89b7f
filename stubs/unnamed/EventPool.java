// Stand-in for AndroidX's Pools.SynchronizedPool; nothing releases into it here, so it stays empty.
package unnamed;

public class EventPool {
    public EventPool(int maxSize) {
    }

    public synchronized Object acquire() {
        return null;
    }
}
