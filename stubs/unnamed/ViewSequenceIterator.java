// Stand-in for Kotlin's SequenceBuilderIterator: steps through what the block yields.
package unnamed;

import java.util.Iterator;

public class ViewSequenceIterator implements Iterator {
    public Iterator nextStep;

    @Override
    public boolean hasNext() {
        return nextStep.hasNext();
    }

    @Override
    public Object next() {
        return nextStep.next();
    }
}
