// Stand-in for the Kotlin stdlib's lazy (SynchronizedLazyImpl).
package unnamed;

import kotlin.jvm.functions.Function0;

public class LazyValue {
  private Function0 init;
  public Object value;

  public LazyValue(Function0 init) { this.init = init; }

  // Computes the value once, on the first call.
  public synchronized Object get() {
    if (init != null) { value = init.invoke(); init = null; }
    return value;
  }
}
