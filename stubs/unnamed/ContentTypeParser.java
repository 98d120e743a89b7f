// Stand-in for OkHttp's MediaType.get (String.toMediaType()).
package unnamed;

public class ContentTypeParser {
    public static ContentType parse(String value) {
        // Unlike OkHttp, parameters go unvalidated.
        if (!ContentType.TYPE_PATTERN.matcher(value).lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + '"');
        }
        return new ContentType(value);
    }
}
