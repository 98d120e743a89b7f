// Stand-in for Kotlin's CoroutineContext: the type only.
package unnamed;

public interface DispatchContext {
}
