/*
 * Names the GDT network for the ad engine, and makes start-up fail loudly when the SDK parameters
 * carry no GDT app id; that check is all initSdk does.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The GDT network as an ad source. Its SDK (a stand-in here, which needs no start) is started
 * when the SDK config carries its app id. Its loaders come from GDTAdLoaderFactory
 * (GDTSourceInitializer registers it).
 */
public class GDTAdSdk extends AdSource {
    public static final String SDK_NAME = "GDT";

    @Override
    public void initSdk(Context context, SdkParams params) {
        // Null params count as a missing id; the error is logged first and then thrown to whoever
        // called initSdk.
        if (params == null || TextUtils.isEmpty(params.getGdtAppId())) {
            AdLogger.error(null, SDK_NAME + " sdk 初始化失败，appid 为空");
            throw new IllegalStateException(SDK_NAME + " app id missing");
        }
    }

    @Override
    public String getPlatformName() {
        return SDK_NAME;
    }
}
