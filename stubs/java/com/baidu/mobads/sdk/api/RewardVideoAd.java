// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

/** Nothing in this build loads this kind of ad; only its bidding notices are named. */
public class RewardVideoAd {
    /** No bidding service: the result goes nowhere. */
    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }
}
