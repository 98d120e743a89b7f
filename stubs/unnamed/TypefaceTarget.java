// Stand-in for Material's CollapsingTextHelper (typeface part).
package unnamed;

import android.graphics.Typeface;
import android.view.View;

public class TypefaceTarget {
  private final View view;
  public Typeface collapsedTypeface;
  public Typeface expandedTypeface;

  public TypefaceTarget(View view) { this.view = view; }

  public boolean updatePrimaryTypeface(Typeface t) {
    if (t == collapsedTypeface) return false;
    collapsedTypeface = t;
    return true;
  }

  public boolean updateSecondaryTypeface(Typeface t) {
    if (t == expandedTypeface) return false;
    expandedTypeface = t;
    return true;
  }

  // Re-lays out the text with the new typefaces (only once the view has a size unless forced).
  public void recalculate(boolean force) {
    if (force || view.getWidth() > 0 && view.getHeight() > 0) view.postInvalidateOnAnimation();
  }
}
