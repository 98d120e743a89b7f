// Stand-in for Expo's TypeCastException (unchecked, as Kotlin throws it).
package unnamed;

public class CastFailedException extends RuntimeException {
    public CastFailedException(String message) {
        super(message);
    }
}
