// Stand-in for kotlinx.coroutines' Delay.
package unnamed;

public interface DelaySupport {
    TimeoutHandle invokeOnTimeout(long timeMillis, TimeoutBlock block, DispatchContext context);

    void scheduleResumeAfterDelay(long timeMillis, ResumableContinuation continuation);
}
