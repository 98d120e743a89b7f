// Stand-in for Expo's CodedException (expo.modules.kotlin.exception).
package unnamed;

public class CodedException extends Exception {
  /**
   * Expo's CodedException gives its code as a String, not an int.
   */
  public final int code;

  public CodedException(int code, Exception cause) { super(cause); this.code = code; }

  public CodedException(String message, Exception cause, int code) { super(message, cause); this.code = code; }
}
