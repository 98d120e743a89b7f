// Stand-in for React Native's ReactScrollViewCommandHelper.ScrollCommandHandler.
package unnamed;

public interface ScrollCommandTarget {
    void scrollTo(Object scrollView, ScrollToArgs data);

    void scrollToEnd(Object scrollView, ScrollToEndArgs data);

    void flashScrollIndicators(Object scrollView);
}
