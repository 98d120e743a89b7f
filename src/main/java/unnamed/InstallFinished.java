package unnamed;

/** A finished install: result "installed", "failed" or "canceled"; message only for failures. */
public final class InstallFinished extends InstallOutcome {
   public final String result;
   public final String message;

   public InstallFinished(String result, String message) {
      this.result = result;
      this.message = message;
   }
}
