// Stand-in for the lambda of androidx.core's View.allViews: the root, then its descendants pre-order.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Iterator;

public class DescendantViewsBlock extends ViewSequenceBlock {
    public final View root;

    public DescendantViewsBlock(View root, Object completion) {
        this.root = root;
    }

    @Override
    public Iterator create(ViewSequenceIterator scope, ViewSequenceIterator completion) {
        // Snapshots the whole tree up front; androidx.core walks it lazily during iteration.
        ArrayList views = new ArrayList();
        add(root, views);
        return views.iterator();
    }

    private static void add(View view, ArrayList views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                add(group.getChildAt(i), views);
            }
        }
    }
}
