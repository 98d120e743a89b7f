// Stand-in for React Native's ReactActivity; no React host or bundle is started here.
package unnamed;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
  // The current activity while resumed, as React Native tracks it.
  public static volatile BaseActivity current;
  private PermissionsService permissionListener;

  // With no React host, back goes straight to the default handling.
  @Override public void onBackPressed() { invokeDefaultBack(); }

  public void invokeDefaultBack() { super.onBackPressed(); }

  @Override protected void onResume() {
    super.onResume();
    current = this;
  }

  @Override protected void onPause() {
    if (current == this) current = null;
    super.onPause();
  }

  public void requestPermissions(String[] permissions, int requestCode, PermissionsService listener) {
    permissionListener = listener;
    requestPermissions(permissions, requestCode);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    PermissionsService listener = permissionListener;
    permissionListener = null;
    if (listener != null) listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
