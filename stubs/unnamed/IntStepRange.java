// Stand-in for Kotlin's IntRange (first..last, empty when last < first).
package unnamed;

public class IntStepRange extends IntSteps {
    public IntStepRange(int first, int last, int step) {
        super(first, last, step);
    }
}
