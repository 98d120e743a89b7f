// Stand-in for Kotlin's IntRange as `until` makes it.
package unnamed;

public class IndexRange extends IntStepRange {
    public IndexRange(int first, int last) {
        super(first, last, 1);
    }
}
