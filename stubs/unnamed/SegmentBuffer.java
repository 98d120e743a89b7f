// Stand-in for okio's Buffer: a circular list of segments.
package unnamed;

public class SegmentBuffer {
    public Segment head;
    public long size;

    public Segment writableSegment(int minimumCapacity) {
        // There is no 1..SIZE check on minimumCapacity here, unlike okio, which throws
        // IllegalArgumentException outside that range.
        if (head == null) {
            head = new Segment();
            head.next = head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            Segment segment = new Segment();
            segment.prev = tail;
            segment.next = head;
            tail.next = head.prev = segment;
            tail = segment;
        }
        return tail;
    }
}
