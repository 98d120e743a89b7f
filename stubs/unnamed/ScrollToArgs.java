// Stand-in for React Native's ScrollToCommandData (pixel offsets).
package unnamed;

public class ScrollToArgs {
    public final int destX;
    public final int destY;
    public final boolean animated;

    public ScrollToArgs(int destX, int destY, boolean animated) {
        this.destX = destX;
        this.destY = destY;
        this.animated = animated;
    }
}
