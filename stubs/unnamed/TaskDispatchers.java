// Stand-in for kotlinx.coroutines' Dispatchers as the renamed code names it.
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class TaskDispatchers {
    public static final CoroutineDispatcher background = Dispatchers.getIO();
}
