// Stand-in for Expo's Permissions interface (expo.modules.interfaces.permissions).
package unnamed;

public interface PermissionsModule {
  // One permission's state: status "granted", "denied" or "undetermined".
  final class Response {
    /**
     * This is a plain string, but Expo's response holds a PermissionsStatus enum.
     */
    public final String status;
    public final boolean canAskAgain;

    public Response(String status, boolean canAskAgain) { this.status = status; this.canAskAgain = canAskAgain; }
  }

  void askForPermissions(PermissionsListener l, String... perms);

  void getPermissions(PermissionsListener l, String... perms);

  static void askForPermissionsWithPromise(PermissionsModule m, PromiseReject p, String... perms) {
    if (m == null) {
      p.reject("E_NO_PERMISSIONS", "Permissions module is null. Are you sure all the installed Expo modules are properly linked?", null);
      return;
    }
    m.askForPermissions(new PermissionsListener(new PermissionsCallback(p, 0)), perms);
  }
}
