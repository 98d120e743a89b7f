// Stand-in for the Kotlin stdlib's StringsKt (contains, trimEnd).
package unnamed;

public final class StringOps {
    public static boolean contains(String s, String part) {
        return s.indexOf(part) >= 0;
    }

    public static String trimEnd(String s, char c) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(0, end);
    }
}
