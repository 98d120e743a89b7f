// Stand-in for AndroidX's PoolingContainerListener.onRelease, made static by R8; the app has no listener.
package unnamed;

public final class ReleaseHelper {
    public static void release() {
    }
}
