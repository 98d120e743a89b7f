// Stand-in for WorkManager's NetworkRequestCompat.
package unnamed;

import android.net.NetworkRequest;

public class NetworkRequestHolder {
    public static final String TAG = "WM-NetworkRequestCompat";
    public final NetworkRequest request;

    public NetworkRequestHolder(NetworkRequest request) {
        this.request = request;
    }
}
