/*
 * Immutable record of one loaded ad as reported to a caller. All fields are final and public, and
 * the getters return them unchanged, so an instance can be shared across threads once built.
 */
package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

/**
 * What the engine tells a caller about the ad it loaded: the network, the code position, the
 * ad kind, its eCPM and whether the material repeats a shown one or the reward was verified.
 */
public class AdSourceItem {
    public final String adSource;
    public final String codeId;
    public final AdSourceType sourceType;
    public final double ecpm;
    public final boolean sameResource;
    public final boolean rewardVerify;

    public AdSourceItem(String adSource, String codeId, AdSourceType sourceType, double ecpm,
                        boolean sameResource, boolean rewardVerify) {
        this.adSource = adSource;
        this.codeId = codeId;
        // A null type becomes OTHER, so getSourceType never returns null.
        this.sourceType = sourceType != null ? sourceType : AdSourceType.OTHER;
        this.ecpm = ecpm;
        this.sameResource = sameResource;
        this.rewardVerify = rewardVerify;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCodeId() {
        return codeId;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isSameResource() {
        return sameResource;
    }

    public boolean getRewardVerify() {
        return rewardVerify;
    }

    @Override
    public String toString() {
        // Leaves out sameResource and rewardVerify; an ecpm of 12.5 prints as "ecpm=12.5".
        return "[" + adSource + ", " + codeId + ", " + sourceType + ", ecpm=" + ecpm + "]";
    }
}
