// Stand-in for AndroidX core's IconCompat (androidx.core.graphics.drawable): the fields and getters its callers read.
package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;

public class IconCompat {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    public int mType = -1;
    public Object mObj1;
    public int mInt1;
    public int mInt2;
    public ColorStateList mTintList;
    public PorterDuff.Mode mTintMode = DEFAULT_TINT_MODE;
    public String mString1;

    /**
     * No mType check here; AndroidX's getUri throws for icons that are not URI icons.
     */
    public Uri getUri() {
        return Uri.parse((String) mObj1);
    }

    public int getResId() {
        return mInt1;
    }
}
