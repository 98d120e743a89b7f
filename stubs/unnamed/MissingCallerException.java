// Stand-in for Expo modules core's exceptions; index 19 is Exceptions.ReactContextLost, the only one used.
package unnamed;

public class MissingCallerException extends RuntimeException {
    public MissingCallerException(int index) {
        super("The react context has been lost.");
    }
}
