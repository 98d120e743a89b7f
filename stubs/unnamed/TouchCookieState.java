// Stand-in for React Native's TouchEventCoalescingKeyHelper.
package unnamed;

import android.util.SparseIntArray;

public class TouchCookieState {
    public final SparseIntArray cookies = new SparseIntArray();
}
