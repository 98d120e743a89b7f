// Stand-in for React Native's ReactActivity; no React host or bundle is started here.
package unnamed;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
  // With no React host, back goes straight to the default handling.
  @Override public void onBackPressed() { invokeDefaultBack(); }

  public void invokeDefaultBack() { super.onBackPressed(); }
}
