/*
 * Edits a staged input type with bit masks and detects one device family. disableSuggestions
 * checks the current value and, when both of its tests pass, calls replaceInputTypeFlags to clear
 * one bit and set another. isXiaomiApi29 reads only Build fields.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class InputTypeUtils {

    public static final void disableSuggestions(InputTypeUtils inputTypeUtils, StagedInputTypeHolder target) {
        inputTypeUtils.getClass();
        // Returns unchanged unless the staged type shares at least one bit with 12290 and also has
        // bit 128 set. Only then is 128 swapped for 16.
        if ((target.getStagedInputType() & 12290) == 0 || (target.getStagedInputType() & 128) == 0) {
            return;
        }
        replaceInputTypeFlags(target, 128, 16);
    }

    public static final boolean isXiaomiApi29(InputTypeUtils inputTypeUtils) {
        inputTypeUtils.getClass();
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        // Locale.ROOT keeps the lower-casing independent of the device language. The check is true
        // only for SDK level exactly 29 with a manufacturer name containing "xiaomi".
        String lowerCase = manufacturer.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        return Build.VERSION.SDK_INT == 29 && StringOps.contains(lowerCase, "xiaomi");
    }

    /**
     * Clears the bits in flagsToUnset, then sets flagsToSet. For example, 129 with 128 and 16 gives 17.
     */
    public static void replaceInputTypeFlags(StagedInputTypeHolder target, int flagsToUnset, int flagsToSet) {
        target.setStagedInputType(((~flagsToUnset) & target.getStagedInputType()) | flagsToSet);
    }
}
