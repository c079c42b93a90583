// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.AdSlot;

/** The placeholder feed ads are rendered by the "SDK" (express). */
public class MediationNativeManager {
    private final MediationAdEcpmInfo ecpm;

    public MediationNativeManager(AdSlot adSlot) {
        this.ecpm = new MediationAdEcpmInfo(adSlot.getCodeId());
    }

    public boolean isExpress() {
        return true;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }
}
