// Stand-in for Kotlin's CollectionsKt.collectionSizeOrDefault (also under a second name).
package unnamed;

import java.util.Collection;

public final class IterableUtils {
    public static int collectionSizeOrDefault(Iterable it) {
        return it instanceof Collection ? ((Collection) it).size() : 10;
    }

    public static int sizeHint(Iterable it) {
        return collectionSizeOrDefault(it);
    }
}
