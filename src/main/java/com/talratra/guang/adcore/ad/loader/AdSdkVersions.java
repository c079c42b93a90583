/*
 * Gives two SDK versions for an ad network as SDKVersion pairs of an int code and a display name:
 * the one found under that network's name in AdSourceManager's source table, and the fixed lowest
 * version the engine accepts.
 */
package com.talratra.guang.adcore.ad.loader;

import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;

/**
 * The SDK versions of the ad networks: the one a network's initializer registered (what is
 * built in) and the lowest one this engine works with.
 */
public final class AdSdkVersions {
    /** The lowest SDK version the engine takes: the version its source initializers declare. */
    private static final SDKVersion MIN_VERSION = new SDKVersion(31020, "3.10.2.0");

    private AdSdkVersions() {
    }

    /** The version the network's initializer registered, or null when none registered it. */
    public static SDKVersion getCurrentVersion(String sourceName) {
        if (sourceName == null) {
            return null;
        }
        // Names match ignoring case and the first matching entry wins. Null entries are skipped.
        // Each call builds a new SDKVersion, so two results are never the same object.
        for (AdSourceInfo info : AdSourceManager.sourceInfos.values()) {
            if (info != null && sourceName.equalsIgnoreCase(info.name)) {
                return new SDKVersion(info.sdkVersionCode, info.sdkVersionName);
            }
        }
        return null;
    }

    /**
     * The name is never read. Every network, even a null name, gets the same MIN_VERSION instance.
     */
    public static SDKVersion getMinVersion(String sourceName) {
        return MIN_VERSION;
    }

    public static final class SDKVersion {
        private final int versionCode;
        private final String versionName;

        public SDKVersion(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
