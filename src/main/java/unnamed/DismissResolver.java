/*
 * Resolves a shared React Native promise with an "action" of "dismissedAction" when a dialog is
 * dismissed, unless that promise was already resolved.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

public final class DismissResolver implements DialogInterface.OnDismissListener {
   public final PromiseHolder holder;

   public DismissResolver(PromiseHolder promiseHolder) {
      this.holder = promiseHolder;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      PromiseHolder holder = this.holder;
      // The resolved flag stops a second resolve; it stays false without an active React instance,
      // so a later dismiss may still resolve.
      if (!holder.resolved) {
         if (((ReactApplicationContext)holder.context).hasActiveReactInstance()) {
            WritableNativeMap params = new WritableNativeMap();
            params.putString("action", "dismissedAction");
            ((Promise)holder.promise).resolve(params);
            holder.resolved = true;
         }
      }
   }
}
