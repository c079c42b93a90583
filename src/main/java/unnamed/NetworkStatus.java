/*
 * Two independent device checks: whether the active network is usable according to
 * ConnectivityManager, and whether an interface with a VPN-style name exists. Both return false
 * whenever anything they need is missing or throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkStatus {
    public static boolean isNetworkAvailable(Context context) {
        // Each missing piece (context, service, active network) answers false rather than
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        // isAvailable() rather than isConnected(): a network that is possible but not yet
        // connected still returns true.
        return activeNetworkInfo.isAvailable();
    }
    public static boolean isVpnActive() {
        try {
            // getNetworkInterfaces() may return null, which Collections.list rejects; the
            // Throwable catch turns that and any other failure into false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Names must match exactly, so interfaces like "tun1" are not counted as a VPN.
                if (networkInterface.getName().equals("tun0")
                        || networkInterface.getName().equals("ppp0")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // The failure is only printed; the method then falls through to false.
            e.printStackTrace();
        }
        return false;
    }
}
