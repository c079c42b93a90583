/*
 * Pairs a product position id with a physical position id, both reachable as public fields or
 * through the getters and setters.
 */
package com.talratra.guang.adcore.ad.loader.config;

/** A product position id and the physical position it stands for. */
public class AdProdID2PosAdIDBean {
    public String prodAdId;
    public String posAdId;

    public String getProdAdId() {
        return prodAdId;
    }

    public void setProdAdId(String prodAdId) {
        this.prodAdId = prodAdId;
    }

    public String getPosAdId() {
        return posAdId;
    }

    public void setPosAdId(String posAdId) {
        this.posAdId = posAdId;
    }
}
