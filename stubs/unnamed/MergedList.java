// Stand-in for AndroidX collection's ArraySet (insertion-ordered set).
package unnamed;

import java.util.LinkedHashSet;

public class MergedList extends LinkedHashSet<Object> {
    public MergedList(int capacity) {
        super(capacity);
    }
}
