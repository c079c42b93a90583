// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.comm.managers;

import java.util.Map;

/** No bidding service: the buyer id and the SDK info for server bidding are empty. */
public class GDTAdManager {
    public String getBuyerId(Map<String, Object> map) {
        return "";
    }

    public String getSDKInfo(String posId) {
        return "";
    }
}
