// Stand-in for Expo's PermissionsResponseListener.
package unnamed;

import java.util.Map;

public class PermissionsListener {
  private final PermissionsCallback cb;

  public PermissionsListener(PermissionsCallback cb) { this.cb = cb; }

  public void onResult(Map<String, PermissionsModule.Response> result) { cb.invoke(result); }
}
