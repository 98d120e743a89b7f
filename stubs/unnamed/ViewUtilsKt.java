// Stand-in for React Native's rect overlap helper (a Kotlin file class).
package unnamed;

import android.graphics.Rect;

public final class ViewUtilsKt {
    // Overlap, despite the name: rects that only touch do not overlap.
    public static boolean contains(Rect a, Rect b) {
        return !(a.top >= b.bottom || b.top >= a.bottom || a.left >= b.right || b.left >= a.right);
    }
}
