// Stand-in for Kotlin/R8 helpers merged into one class: string concat and the error for an element that cannot exist.
package unnamed;

import java.util.Iterator;

public final class ConcurrentModifier {
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    // Callers throw the result.
    public static RuntimeException unexpectedElement(Iterator it) {
        return new NullPointerException("Unexpected element: " + it.next());
    }
}
