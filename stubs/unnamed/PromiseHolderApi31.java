// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl31 (API 31+).
package unnamed;

import android.app.Activity;

public class PromiseHolderApi31 extends PromiseHolder {
  public PromiseHolderApi31(Activity a) { super(a); }
}
