// Stand-in for okio's SegmentPool.
package unnamed;

public final class SegmentPool {
    // okio keeps the segment for reuse; here the garbage collector takes it.
    static void recycle(Segment segment) {
    }
}
