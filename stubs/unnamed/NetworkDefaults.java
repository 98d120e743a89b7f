// Stand-in for WorkManager's default capabilities: NOT_RESTRICTED, TRUSTED, NOT_VPN.
package unnamed;

public final class NetworkDefaults {
    public static final int[] DEFAULT_CAPABILITIES = {13, 14, 15};
}
