package unnamed;

/**
 * Indexed lambda holder; UploadModule keeps case 9, which nothing invokes.
 */
public final class DefinitionDispatcher {
    public final int index;
    public final Object owner;

    public DefinitionDispatcher(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
