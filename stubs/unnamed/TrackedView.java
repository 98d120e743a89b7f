// Stand-in for React Native's virtual view interface (VirtualView).
package unnamed;

import android.graphics.Rect;

public interface TrackedView {
    Rect getContainerRelativeRect();

    void onVisibilityChanged(ViewVisibility mode, Rect thresholdRect);
}
