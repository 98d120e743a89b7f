// Stand-in for React Native's ScrollToEndCommandData.
package unnamed;

public class ScrollToEndArgs {
    public final boolean animated;

    public ScrollToEndArgs(boolean animated) {
        this.animated = animated;
    }
}
