// Stand-in for Expo modules core's ExpectedType (expo.modules.kotlin.jni).
package expo.modules.kotlin.jni;

public class ExpectedType {
    private final SingleType[] possibleTypes;

    public ExpectedType(SingleType... possibleTypes) {
        this.possibleTypes = possibleTypes;
    }

    public SingleType[] getPossibleTypes() {
        return possibleTypes;
    }
}
