/*
 * Ad source whose start only checks its configuration. Null SDK params or an empty CSJ app id are
 * logged and raise IllegalStateException; with an id present, initSdk returns without further
 * work.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The CSJ network as an ad source. Its SDK (a stand-in here, which needs no start) is started
 * when the SDK config carries its app id. CSJAdLoaderFactory builds its reward video loader
 * (RewardVideoLoader); its other ad kinds have no loader in the build.
 */
public class CSJAdSdk extends AdSource {
    /**
     * The same name CSJAdLoaderFactory matches source types against, ignoring case.
     */
    public static final String SDK_NAME = "CSJ";

    @Override
    public void initSdk(Context context, SdkParams params) {
        if (params == null || TextUtils.isEmpty(params.getCsjAppId())) {
            AdLogger.error(null, SDK_NAME + " sdk 初始化失败，appid 为空");
            throw new IllegalStateException(SDK_NAME + " app id missing");
        }
    }

    @Override
    public String getPlatformName() {
        return SDK_NAME;
    }
}
