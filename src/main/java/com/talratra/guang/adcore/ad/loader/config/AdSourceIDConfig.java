/*
 * Holds one network's app credentials as public fields.
 */
package com.talratra.guang.adcore.ad.loader.config;

/** A network's app ids as the server sends them down: platform name, app id, key and secret. */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    @Override
    public String toString() {
        // Shows only the platform and appId, and leaves out appKey and appSecret.
        return "AdSourceIDConfig{" + platform + ", appId=" + appId + "}";
    }
}
