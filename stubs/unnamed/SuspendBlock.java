// Stand-in for Kotlin's `suspend () -> T` function type.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface SuspendBlock extends Function1<Continuation, Object> {
}
