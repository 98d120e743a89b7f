// Stand-in for Kotlin's Continuation as the renamed code names it.
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResumeHandle extends Continuation {
}
