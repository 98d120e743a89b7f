// Stand-in for Kotlin's string template concatenation (null becomes "null").
package unnamed;

public class StringConcat {
    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
