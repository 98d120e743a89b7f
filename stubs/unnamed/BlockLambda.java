// Stand-in for a Kotlin suspend-lambda class indexed by an int; index 10 is `{ block() }`.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BlockLambda implements Function2<Object, Continuation, Object> {
    public final int index;
    public final Object captured;

    public BlockLambda(int index, Object completion, Object captured) {
        this.index = index;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object scope, Continuation cont) {
        return ((Function1) captured).invoke(cont);
    }
}
