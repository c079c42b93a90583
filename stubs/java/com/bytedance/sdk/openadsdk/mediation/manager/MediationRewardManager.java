// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.AdSlot;

/** A loaded placeholder reward video is always ready. */
public class MediationRewardManager {
    private final MediationAdEcpmInfo ecpm;

    public MediationRewardManager(AdSlot adSlot) {
        this.ecpm = new MediationAdEcpmInfo(adSlot.getCodeId());
    }

    public boolean isReady() {
        return true;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }
}
