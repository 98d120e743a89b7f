// Stand-in for kotlinx.coroutines' DisposableHandle.
package unnamed;

public interface TimeoutHandle {
    void dispose();
}
