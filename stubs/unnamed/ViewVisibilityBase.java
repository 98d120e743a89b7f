// Stand-in for React Native's virtual-view container state (VirtualViewContainerState): the container and its rects.
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collection;

public abstract class ViewVisibilityBase {
    final View view;
    final Rect visibleRect = new Rect();
    final Rect prerenderRect = new Rect();
    final Rect hiddenRect = new Rect();
    // React Native's virtual-view prerender ratio (feature flag default)
    final double prerenderMargin = 5.0;

    ViewVisibilityBase(FrameLayout container) {
        this.view = container;
    }

    abstract Collection getTrackedViews();

    abstract void updateVisibility(TrackedView v);
}
