// Stand-in for kotlinx.coroutines' CoroutineDispatcher.
package unnamed;

public abstract class TaskDispatcher {
    public abstract void dispatch(DispatchContext context, Runnable block);

    public void dispatchYield(DispatchContext context, Runnable block) {
        dispatch(context, block);
    }

    public boolean isDispatchNeeded(DispatchContext context) {
        return true;
    }
}
