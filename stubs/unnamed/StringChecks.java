// Stand-in for Kotlin's String.endsWith(suffix, ignoreCase).
package unnamed;

public class StringChecks {
    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
