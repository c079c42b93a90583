/*
 * A broadcast receiver that writes one log line for every intent it receives, reporting
 * DeviceIdUtils.isNetworkAvailable at that moment. The intent's contents are never read.
 */
package ext.sdk.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AdLogger;
import unnamed.DeviceIdUtils;

/** Logs the network coming and going (SceneAdExt registers it while the app is in front). */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final Context context;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdLogger.log("ext", "网络状态变化 connected = " + DeviceIdUtils.isNetworkAvailable(context));
    }
}
