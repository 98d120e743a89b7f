package unnamed;

/**
 * Told the bytes of one part sent so far.
 */
public interface PartProgressCallback {
    void invoke(long bytes);
}
