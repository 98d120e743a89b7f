// Stand-in for the holder of Kotlin reflect's Visibilities.INSTANCE.
package unnamed;

public final class VisibilityRegistry {
    public static final VisibilityMap DEFAULT = new VisibilityMap();
}
