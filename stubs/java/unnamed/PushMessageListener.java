// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import android.content.Context;

import java.util.List;

/** The app's push callback, as the command processors call it. */
public interface PushMessageListener {
    void onSetTags(Context context, int errorCode, List successTags, List failedTags, String requestId);

    void onDelAlias(Context context, int errorCode, List successAliases, List failedAliases, String requestId);

    void onTransmissionMessage(Context context, TransmissionMessage message);

    void onPublish(Context context, OnPublishCommand command);

    void onReceiveRegId(Context context, String regId);
}
