/*
 * Forwards a loaded Typeface to the target's primary slot (kind 0) or secondary slot (any other
 * kind), and asks it to recalculate with false only when that update returns true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback {
   public final int kind;
   public final TypefaceTarget target;

   public TypefaceCallback(TypefaceTarget target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void apply(Typeface typeface) {
      int kind = this.kind;
      TypefaceTarget target = this.target;
      switch (kind) {
         case 0:
            if (target.updatePrimaryTypeface(typeface)) {
               target.recalculate(false);
            }
            return;
         default:
            if (target.updateSecondaryTypeface(typeface)) {
               target.recalculate(false);
            }
            return;
      }
   }
}
