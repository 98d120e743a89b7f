// Stand-in for Kotlin reflect's descriptor Visibility.
package unnamed;

public abstract class VisibilityKind {
    public final String name;

    // isPublicAPI: nothing here reads it.
    protected VisibilityKind(String name, boolean isPublicAPI) {
        this.name = name;
    }

    public VisibilityKind getNext() {
        return this;
    }

    public String displayName() {
        return name;
    }

    // The library ranks the others through Visibilities; nothing here asks.
    public Integer compareTo(VisibilityKind other) {
        return this == other ? 0 : null;
    }
}
