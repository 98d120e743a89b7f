/*
 * An install confirmation intent waiting to be started, with the attempt number its events carry.
 */
package unnamed;

import android.content.Intent;

public final class PendingConfirmation {
   public final Intent intent;
   public final int attempt;

   public PendingConfirmation(Intent intent, int attempt) {
      this.intent = intent;
      this.attempt = attempt;
   }
}
