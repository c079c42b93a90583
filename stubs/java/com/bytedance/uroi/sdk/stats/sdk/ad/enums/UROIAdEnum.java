// Stand-in for the ad-network names of ByteDance's UROI statistics SDK, which the registry does not
// serve (README: Stand-ins).
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle,
        gdt,
        baidu,
        other
    }
}
