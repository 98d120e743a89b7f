// Stand-in for Expo's IncompatibleValue.
package unnamed;

public final class NoMatch extends CastResult {
    public static final NoMatch INSTANCE = new NoMatch();
}
