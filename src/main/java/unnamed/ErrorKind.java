package unnamed;

/**
 * NETWORK: no HTTP answer. API: a non-2xx API answer. STORAGE: a part PUT failed. LOCAL: on the
 * device, e.g. the file could not be read.
 */
public enum ErrorKind {
    NETWORK("network"),
    API("api"),
    STORAGE("storage"),
    LOCAL("local");

    public final String value;

    ErrorKind(final String value) {
        this.value = value;
    }
}
