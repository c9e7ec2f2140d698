/*
 * Answers whether the device is online and describes its active network; both methods share one
 * ConnectivityManager lookup that gives null when the service or an active network is absent.
 */
package sipl.chaquejourfo.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Eagerly created singleton that reads the active network from ConnectivityManager.
 */
public class CustomNetworkConnectivity {
    private CustomNetworkConnectivity() {
    }

    private static CustomNetworkConnectivity instance = new CustomNetworkConnectivity();

    public static CustomNetworkConnectivity getInstance() {
        return instance;
    }

    private NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean checkInternetConnection(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
        // Offline covers both no active network and a network that exists but is not yet
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A line for customNetworkInfoDialog, e.g. "Connected to WIFI" or "No network connection".
     */
    public String getNetworkInfo(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
        if (networkInfo == null) {
            return "No network connection";
        }
        // A network that is present but not connected reads, for instance, "Not connected to
        // MOBILE".
        return (networkInfo.isConnected() ? "Connected to " : "Not connected to ") + networkInfo.getTypeName();
    }
}
