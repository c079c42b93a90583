// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String msg, HashMap<String, Object> extra);
}
