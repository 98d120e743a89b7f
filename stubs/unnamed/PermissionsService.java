// Stand-in for Expo's permissions service (the host's Permissions implementation): asks through
// the resumed React activity and reports each permission's state.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionsService implements PermissionsModule {
  static final int REQUEST_CODE = 13;
  private final Context context;
  /**
   * This is kept in memory only, so it is empty again on each launch, while Expo's service stores
   * asked permissions in shared preferences.
   */
  private final Set<String> asked = new HashSet<>();
  private PermissionsListener pending;

  public PermissionsService(Context context) { this.context = context; }

  @Override public synchronized void getPermissions(PermissionsListener l, String... perms) { report(l, perms, null); }

  @Override public synchronized void askForPermissions(PermissionsListener l, String... perms) {
    boolean granted = true;
    for (String p : perms) granted &= context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
    if (granted) {
      report(l, perms, null);
      return;
    }
    BaseActivity activity = BaseActivity.current;
    asked.addAll(Arrays.asList(perms));
    if (activity == null) {
      int[] denied = new int[perms.length];
      Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
      report(l, perms, denied);
      return;
    }
    pending = l;
    activity.requestPermissions(perms, REQUEST_CODE, this);
  }

  // The activity hands its result here, as React Native's permission-aware activity does.
  public synchronized void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
    PermissionsListener l = pending;
    pending = null;
    if (requestCode == REQUEST_CODE && l != null) report(l, perms, grantResults);
  }

  // grantResults null reads each permission's current state.
  private void report(PermissionsListener l, String[] perms, int[] grantResults) {
    Activity activity = BaseActivity.current;
    Map<String, Response> result = new HashMap<>();
    for (int i = 0; i < perms.length; i++) {
      String p = perms[i];
      int state = grantResults != null ? grantResults[i] : context.checkSelfPermission(p);
      if (state == PackageManager.PERMISSION_GRANTED) {
        result.put(p, new Response("granted", true));
      } else if (!asked.contains(p)) {
        result.put(p, new Response("undetermined", true));
      } else {
        result.put(p, new Response("denied", activity != null && activity.shouldShowRequestPermissionRationale(p)));
      }
    }
    l.onResult(result);
  }
}
