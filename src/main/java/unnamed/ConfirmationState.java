package unnamed;

/** Holds the latest confirmation waiting to be started, or null. */
public final class ConfirmationState {
   public PendingConfirmation pending;
}
