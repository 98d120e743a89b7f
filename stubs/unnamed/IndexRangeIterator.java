// Stand-in for Kotlin's IntProgressionIterator (the same iterator under the name IntRange's callers cast to).
package unnamed;

public class IndexRangeIterator extends IntStepIterator {
    public IndexRangeIterator(int first, int last, int step) {
        super(first, last, step);
    }
}
