// Stand-in for the Runnable block of kotlinx.coroutines' Delay.invokeOnTimeout.
package unnamed;

public interface TimeoutBlock extends Runnable {
}
