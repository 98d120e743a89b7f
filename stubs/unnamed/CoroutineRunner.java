// Stand-in for kotlinx.coroutines' withContext (BuildersKt).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class CoroutineRunner {
    public static Object runWith(CoroutineContext ctx, Function2 block, Continuation cont) {
        return BuildersKt.withContext(ctx, block, cont);
    }
}
