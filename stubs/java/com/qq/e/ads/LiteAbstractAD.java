// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads;

import java.util.HashMap;
import java.util.Map;

/** Bidding side of a GDT ad: its eCPM is 0; win and loss notices go nowhere. */
public abstract class LiteAbstractAD {
    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
