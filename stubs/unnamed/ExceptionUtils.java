// Stand-in for Kotlin's ExceptionsKt.addSuppressed.
package unnamed;

public final class ExceptionUtils {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
