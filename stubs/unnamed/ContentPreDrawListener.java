// Stand-in for expo-splash-screen's content pre-draw listener (R8 lambda, index 3).
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  private final View content;

  public ContentPreDrawListener(View content, int index) { this.content = content; }

  // Holds drawing while the splash is kept.
  @Override public boolean onPreDraw() {
    if (StartupTracker.enabled) return false;
    content.getViewTreeObserver().removeOnPreDrawListener(this);
    return true;
  }
}
