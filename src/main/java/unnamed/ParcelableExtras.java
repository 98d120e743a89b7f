package unnamed;

import android.content.Intent;

/** R8 outline of the API 33 typed getParcelableExtra call. */
public final class ParcelableExtras {
   public static Object getIntentExtra(Intent intent) {
      return intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
   }
}
