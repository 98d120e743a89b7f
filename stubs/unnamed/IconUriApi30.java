// Stand-in for AndroidX core's API 30 icon helper.
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconUriApi30 {
    public static Icon createWithAdaptiveBitmapContentUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
