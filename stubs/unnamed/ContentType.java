// Stand-in for OkHttp's MediaType.
package unnamed;

import java.util.regex.Pattern;

public class ContentType {
    public static final Pattern TYPE_PATTERN = Pattern.compile("[a-zA-Z0-9-!#$%&'*+.^_`{|}~]+/[a-zA-Z0-9-!#$%&'*+.^_`{|}~]+");
    private final String value;

    /**
     * Keeps any string unchecked, unlike OkHttp.
     */
    public ContentType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
