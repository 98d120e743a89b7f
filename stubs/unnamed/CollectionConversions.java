// Stand-in for the Kotlin stdlib's toList(Iterable): a snapshot copy.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CollectionConversions {
    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
