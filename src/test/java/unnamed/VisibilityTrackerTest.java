/*
 * Checks how VisibilityTracker classifies tracked views against a 100x50 FrameLayout. A view
 * overlapping the box is Visible, with the box as its threshold. A view that only touches the
 * box's edge is Prerender, with a widened threshold. A view far off is Hidden, with an empty
 * threshold. Passing a view to updateVisibility updates only that view.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisibilityTrackerTest {
    static class View implements TrackedView {
        final Rect bounds;
        ViewVisibility mode;
        Rect threshold;

        /**
         * Every test view spans y 40 to 60 and the given x range.
         */
        View(int left, int right) { bounds = new Rect(left, 40, right, 60); }

        public Rect getContainerRelativeRect() { return bounds; }

        public void onVisibilityChanged(ViewVisibility mode, Rect threshold) {
            this.mode = mode;
            this.threshold = new Rect(threshold);
        }
    }

    @Test
    public void classifiesViews() {
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        box.layout(0, 0, 100, 50);
        VisibilityTracker tracker = new VisibilityTracker(box);
        // seen overlaps x 0 to 100; touching starts exactly at the right edge, 100.
        View seen = new View(90, 110), touching = new View(100, 110), far = new View(700, 710);
        tracker.trackedViews.add(seen);
        tracker.trackedViews.add(touching);
        tracker.trackedViews.add(far);
        tracker.updateVisibility(null);
        assertEquals(ViewVisibility.Visible, seen.mode);
        assertEquals(new Rect(0, 0, 100, 50), seen.threshold);
        assertEquals(ViewVisibility.Prerender, touching.mode);
        // The box widened by 500 on each side and by 250 above and below, i.e. five times its
        // width and height.
        assertEquals(new Rect(-500, -250, 600, 300), touching.threshold);
        assertEquals(ViewVisibility.Hidden, far.mode);
        assertTrue(far.threshold.isEmpty());
        seen.mode = far.mode = null;
        tracker.updateVisibility(far);
        assertNull(seen.mode);
        assertEquals(ViewVisibility.Hidden, far.mode);
        // A box laid out to zero size: seen gets no callback.
        box.layout(0, 0, 0, 0);
        tracker.updateVisibility(null);
        assertNull(seen.mode);
    }
}
