// Stand-in for React Native's virtual view mode enum (VirtualViewMode).
package unnamed;

public enum ViewVisibility {
    Visible, Prerender, Hidden
}
