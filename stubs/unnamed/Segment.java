// Stand-in for okio's Segment.
package unnamed;

public class Segment {
    static final int SIZE = 8192;
    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    Segment next;
    Segment prev;

    // Unlinks this segment; returns the next one, or null if it was the only one.
    public Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = prev = null;
        return result;
    }
}
