package unnamed;

import java.util.Map;

/** Receives one updater event. */
public interface StateHandler {
   void invoke(Map event);
}
