/*
 * Adapts a Kotlin one-argument function to camera permission requests, with the kind fixed at
 * construction choosing the branch. Both branches take the promise from element 0 of the argument
 * array. Kind 0 asks for the camera permission through the static helper, and any other kind calls
 * getPermissions and settles the promise through a PermissionsCallback.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionRequestHandler implements Function1 {
   public final int kind;
   public final PermissionsOwner owner;

   public PermissionRequestHandler(PermissionsOwner owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object args) {
      int kind = this.kind;
      BaseModule module = this.owner;
      switch (kind) {
         case 0: {
            Object[] elements = (Object[]) args;
            PromiseReject promise = (PromiseReject) elements[0];
            PermissionsModule.askForPermissionsWithPromise(
                  module.getAppContext().getPermissionsModule(), promise, "android.permission.CAMERA");
            // Returning Unit.INSTANCE gives Kotlin callers the value a Unit-returning function is
            // expected to produce.
            return Unit.INSTANCE;
         }
         default: {
            Object[] elements = (Object[]) args;
            PromiseReject promise = (PromiseReject) elements[0];
            PermissionsModule permissionsModule = module.getAppContext().getPermissionsModule();
            String[] permissions = {"android.permission.CAMERA"};
            PermissionsCallback callback = new PermissionsCallback(promise, 0);
            // With no permissions module, the promise is rejected with E_NO_PERMISSIONS rather
            // than left pending.
            if (permissionsModule == null) {
               promise.reject("E_NO_PERMISSIONS",
                     "Permissions module is null. Are you sure all the installed Expo modules are properly linked?",
                     null);
            } else {
               // The listener wraps the callback that settles the promise, and the permission
               // array is passed as a copy of length 1.
               permissionsModule.getPermissions(new PermissionsListener(callback), Arrays.copyOf(permissions, 1));
            }
            return Unit.INSTANCE;
         }
      }
   }
}
