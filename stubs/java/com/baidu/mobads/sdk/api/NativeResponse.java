// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

public interface NativeResponse {
    String getPECPM();

    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);
}
