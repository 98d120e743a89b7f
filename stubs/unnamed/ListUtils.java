// Stand-in for Kotlin's CollectionsKt.getLastIndex.
package unnamed;

import java.util.List;

public final class ListUtils {
    public static int lastIndex(List l) {
        return l.size() - 1;
    }
}
