// Stand-in for Kotlin reflect's Visibilities object (the visibility order): the type only.
package unnamed;

public final class VisibilityMap {
}
