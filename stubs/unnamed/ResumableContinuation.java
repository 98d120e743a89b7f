// Stand-in for kotlinx.coroutines' CancellableContinuation<Unit>: resumed with Unit.
package unnamed;

public interface ResumableContinuation {
    void resume();
}
