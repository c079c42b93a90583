// Stand-in for ByteDance's attribution SDK BDConvert (com.bytedance.ads.convert), which the
// registry does not serve: no attribution service is reached (README: Stand-ins).
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;
import com.bytedance.ads.convert.depend.CustomOaidCallback;

/**
 * The setters keep nothing; the SDK's config stores each one for init.
 */
public class BDConvertConfig {
    public void setAutoSendLaunchEvent(boolean autoSend) {
    }

    public void setEnableLog(boolean enable) {
    }

    public void setPlaySessionEnable(boolean enable) {
    }

    public void setEnableOAID(boolean enable) {
    }

    public void setCustomOaidCallback(CustomOaidCallback callback) {
    }

    public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {
    }
}
