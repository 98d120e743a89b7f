// Stand-in for Kotlin's CollectionsKt (addAll, joinToString$default).
package unnamed;

import java.util.Collection;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    public static boolean addAll(Collection target, Iterable elements) {
        boolean changed = false;
        for (Object e : elements) {
            changed |= target.add(e);
        }
        return changed;
    }

    // The mask only says which arguments take their defaults; a null prefix or postfix is "".
    public static String joinToString(Iterable items, CharSequence sep, CharSequence prefix, CharSequence postfix, Function1 transform, int defaultsMask) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        String s = "";
        for (Object item : items) {
            sb.append(s).append((CharSequence) transform.invoke(item));
            s = sep.toString();
        }
        return sb.append(postfix == null ? "" : postfix).toString();
    }
}
