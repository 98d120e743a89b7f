/*
 * Sorts tracked views into visible, prerender or hidden by checking them against the container's
 * drawing rect, and reports each result together with the matching rect. trackedViews keeps
 * insertion order and is the collection handed to the base class.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class VisibilityTracker extends ViewVisibilityBase {
   public final LinkedHashSet<TrackedView> trackedViews = new LinkedHashSet<>();

   public VisibilityTracker(FrameLayout container) {
      super(container);
   }

   @Override
   public final Collection getTrackedViews() {
      return trackedViews;
   }

   @Override
   public final void updateVisibility(TrackedView v) {
      View view = this.view;
      Rect visibleRect = this.visibleRect;
      view.getDrawingRect(visibleRect);
      // With an empty drawing rect, no view is updated at all.
      if (!visibleRect.isEmpty()) {
         Rect prerenderRect = this.prerenderRect;
         prerenderRect.set(visibleRect);
         double negativeWidth = -prerenderRect.width();
         double margin = this.prerenderMargin;
         // Negative insets grow the rect. For example, a width of 1000 with a margin of 0.5
         // extends it 500 px on each side, making it 2000 wide.
         prerenderRect.inset((int) (negativeWidth * margin), (int) (-prerenderRect.height() * margin));
         // A non-null argument updates just that view; null updates every tracked view, checking
         // the visible rect first, then the prerender rect.
         for (TrackedView it : v != null ? ListBuilders.listOf(v) : CollectionConversions.toList(trackedViews)) {
            Rect trackedViewRect = it.getContainerRelativeRect();
            ViewVisibility visibility;
            Rect rect;
            if (ViewUtilsKt.contains(trackedViewRect, visibleRect)) {
               visibility = ViewVisibility.Visible;
               rect = visibleRect;
            } else if (ViewUtilsKt.contains(trackedViewRect, prerenderRect)) {
               visibility = ViewVisibility.Prerender;
               rect = prerenderRect;
            } else {
               visibility = ViewVisibility.Hidden;
               rect = hiddenRect;
            }
            it.onVisibilityChanged(visibility, rect);
         }
      }
   }
}
