// Stand-in for okio's Source.
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read(SegmentBuffer sink, long byteCount);

    Deadline timeout();
}
