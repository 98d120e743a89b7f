package unnamed;

/** The installer waits for the user to confirm. */
public final class ConfirmationRequired extends InstallOutcome {
   public static final ConfirmationRequired INSTANCE = new ConfirmationRequired();

   private ConfirmationRequired() {
   }
}
