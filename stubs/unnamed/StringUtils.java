// Stand-in for Kotlin's String.replace(old, new) (every occurrence, case-sensitive).
package unnamed;

public class StringUtils {
    public static String replace(String s, String old, String replacement) {
        return s.replace(old, replacement);
    }
}
