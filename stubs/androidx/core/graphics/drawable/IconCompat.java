// Stand-in for AndroidX core's IconCompat (androidx.core.graphics.drawable), with the R8 field names its callers read.
package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;

public class IconCompat {
    public static final PorterDuff.Mode k = PorterDuff.Mode.SRC_IN;
    public int a = -1;
    public Object b;
    public int e;
    public int f;
    public ColorStateList g;
    public PorterDuff.Mode h = k;
    public String j;

    // getUri
    public Uri c() {
        return Uri.parse((String) b);
    }

    // getResId
    public int b() {
        return e;
    }
}
