// Stand-in for expo-video's WeakMutableSet element (WeakElement).
package unnamed;

import java.lang.ref.WeakReference;

public class WeakReferenceHolder extends WeakReference<Object> {
    public WeakReferenceHolder(Object referent) {
        super(referent);
    }
}
