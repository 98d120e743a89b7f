// Stand-in for the Kotlin sequence{} suspend lambda behind androidx.core's View.allViews.
package unnamed;

import java.util.Iterator;

public abstract class ViewSequenceBlock {
    public abstract Iterator create(ViewSequenceIterator scope, ViewSequenceIterator completion);
}
