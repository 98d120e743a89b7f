/*
 * Wraps a TaskDispatcher so that toString reports a fixed name, while dispatch, dispatchYield and
 * isDispatchNeeded are forwarded to the wrapped dispatcher unchanged. The two delay operations go
 * to the wrapped dispatcher when it also implements DelaySupport, and otherwise to
 * DefaultDelay.instance. That choice is made once in the constructor and kept in delegate, so
 * behaviour cannot change after construction.
 */
package unnamed;

public final class NamedDispatcher extends TaskDispatcher implements DelaySupport {
    public final DelaySupport delegate;
    public final TaskDispatcher dispatcher;
    public final String name;

    public NamedDispatcher(TaskDispatcher dispatcher, String name) {
        DelaySupport delay;
        if (dispatcher instanceof DelaySupport) {
            delay = (DelaySupport) dispatcher;
        } else {
            delay = null;
        }
        // The fallback means delegate is never null after construction, so both delay methods
        // forward without a check.
        this.delegate = delay == null ? DefaultDelay.instance : delay;
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override // unnamed.DelaySupport
    public TimeoutHandle invokeOnTimeout(long timeMillis, TimeoutBlock block, DispatchContext context) {
        return this.delegate.invokeOnTimeout(timeMillis, block, context);
    }

    @Override // unnamed.DelaySupport
    public void scheduleResumeAfterDelay(long timeMillis, ResumableContinuation continuation) {
        this.delegate.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override // unnamed.TaskDispatcher
    public void dispatch(DispatchContext context, Runnable runnable) {
        this.dispatcher.dispatch(context, runnable);
    }

    @Override // unnamed.TaskDispatcher
    public void dispatchYield(DispatchContext context, Runnable runnable) {
        this.dispatcher.dispatchYield(context, runnable);
    }

    @Override // unnamed.TaskDispatcher
    public boolean isDispatchNeeded(DispatchContext context) {
        return this.dispatcher.isDispatchNeeded(context);
    }

    @Override // unnamed.TaskDispatcher
    public String toString() {
        return this.name;
    }
}
