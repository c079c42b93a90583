/*
 * Public-field bean for the preload list; toString joins the two ids, e.g. "p1/v1", or just "p1"
 * when vAdPosId is null.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** The positions the server wants preloaded at start, and how many may load at once. */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    /** A position to preload: its physical id and its virtual id (if any). */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return adPosId + (vAdPosId != null ? "/" + vAdPosId : "");
        }
    }
}
