// Stand-in for a Kotlin lambda class indexed by an int; index 4 is `{ it.toString() }`.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FormatLambda implements Function1<Object, CharSequence> {
    public final int index;

    public FormatLambda(int index) {
        this.index = index;
    }

    @Override
    public CharSequence invoke(Object it) {
        return it.toString();
    }
}
