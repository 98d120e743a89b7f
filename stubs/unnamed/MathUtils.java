// Stand-in for Kotlin's ranges helpers (until, coerceIn).
package unnamed;

public class MathUtils {
    // from until to: half-open, empty when to <= from.
    public static IndexRange until(int from, int to) {
        return new IndexRange(from, to - 1);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
