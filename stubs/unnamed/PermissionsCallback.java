// Stand-in for Expo's permission-response lambda (index 0): resolves the promise with a Bundle.
package unnamed;

import android.os.Bundle;

import java.util.Map;

public class PermissionsCallback {
  private final PromiseReject p;

  public PermissionsCallback(PromiseReject p, int index) { this.p = p; }

  public void invoke(Map<String, PermissionsModule.Response> result) {
    boolean granted = true, denied = true, canAskAgain = true;
    for (PermissionsModule.Response r : result.values()) {
      granted &= r.status.equals("granted");
      denied &= r.status.equals("denied");
      canAskAgain &= r.canAskAgain;
    }
    Bundle b = new Bundle();
    b.putString("expires", "never");
    b.putString("status", granted ? "granted" : denied ? "denied" : "undetermined");
    b.putBoolean("canAskAgain", canAskAgain);
    b.putBoolean("granted", granted);
    p.resolve(b);
  }
}
