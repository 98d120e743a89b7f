// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl, merged by R8 with a datetimepicker
// dialog listener's state (context, promise, resolved).
package unnamed;

import android.app.Activity;

public class PromiseHolder {
  // The splash screen installed last (the platform keeps it per activity).
  public static PromiseHolder installed;
  public Object context;
  public Object promise;
  public boolean resolved;
  public Logger2 exitListener;

  public PromiseHolder(Activity a) { context = a; }

  // No post-splash theme exists in this app, so there is nothing to switch.
  public void install() { installed = this; }

  // Called with the splash view when the splash is dismissed.
  public void setCondition(Logger2 l) { exitListener = l; }
}
