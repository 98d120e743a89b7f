// Stand-in for Kotlin's Map.getValue.
package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

public class MapUtils {
    public static Object getValue(Map m, Object key) {
        // This ignores withDefault maps, whose default Kotlin would return.
        final Object value = m.get(key);
        if (value == null && !m.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
