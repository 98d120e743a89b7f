package unnamed;

/**
 * Returns Boolean.TRUE when the job must stop.
 */
public interface CancelCheck {
    Object invoke();
}
