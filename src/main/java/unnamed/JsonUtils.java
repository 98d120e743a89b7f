package unnamed;

import org.json.JSONObject;

public final class JsonUtils {
    /**
     * null when the key is missing or JSON null, else the value as a string.
     */
    public static String optNullableString(final JSONObject o, final String key) {
        return o.isNull(key) ? null : o.optString(key);
    }
}
