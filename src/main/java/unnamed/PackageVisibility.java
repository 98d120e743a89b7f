package unnamed;

public final class PackageVisibility extends VisibilityKind {

    public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

    @Override // unnamed.VisibilityKind
    public VisibilityKind getNext() {
        return ProtectedVisibility.INSTANCE;
    }

    @Override // unnamed.VisibilityKind
    public String displayName() {
        return "public/*package*/";
    }

    @Override // unnamed.VisibilityKind
    public Integer compareTo(VisibilityKind other) {
        other.getClass();
        if (this == other) {
            return 0;
        }
        // Ranks itself above PrivateVisibility and PrivateToThisVisibility (1) and below every
        // other kind (-1), for example ProtectedVisibility.
        return (other == PrivateVisibility.INSTANCE || other == PrivateToThisVisibility.INSTANCE) ? 1 : -1;
    }

    public PackageVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }
}
