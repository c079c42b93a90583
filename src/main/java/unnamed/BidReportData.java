/*
 * Mutable record of the cached ad that a fresh request is compared against. Callers fill it
 * through setters. getPrice gives back the eCPM boxed as a Double, and startTime lets a caller
 * measure how long the compare has run.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A cached ad that a new request must beat (cache compare mode): its code position, network,
 * eCPM and kind, the session it was loaded in and when the compare started.
 */
public class BidReportData {
    private String positionId;
    private String sourceType;
    private String sourceId;
    private String adId;
    private String sessionId;
    private int adType;
    private double ecpm;
    /**
     * Taken from SystemClock.elapsedRealtime when the object is built, so it counts from
     * construction, ignores wall-clock changes and can never be reset.
     */
    private final long startTime = SystemClock.elapsedRealtime();

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
        // sourceId has no setter of its own, so it always mirrors the last source type set.
        this.sourceId = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /** The price to beat: the cached ad's eCPM. */
    public Double getPrice() {
        return ecpm;
    }

    public long getStartTime() {
        return startTime;
    }
}
