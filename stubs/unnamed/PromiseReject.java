// Stand-in for Expo's Promise (expo.modules.kotlin).
package unnamed;

public interface PromiseReject {
  void resolve(Object value);

  void reject(String code, String message, Throwable cause);
}
