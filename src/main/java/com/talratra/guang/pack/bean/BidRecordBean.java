/*
 * A plain holder with public fields, an empty constructor, and a constructor that takes every
 * field in declaration order.
 */
package com.talratra.guang.pack.bean;

/**
 * The last bidding result recorded for one ad kind: the sessions, the positions, its eCPM and
 * network, whether it was shown and when it was requested (kept by BidRecordCache as JSON).
 */
public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String adPosId;
    public String adPositionId;
    public int adPosType;
    public double ecpm;
    public String sourceType;
    public boolean isShowed;
    public long requestTime;

    public BidRecordBean() {
    }

    /**
     * Four adjacent String parameters (sessionId, sourceSessionId, adPosId, adPositionId) share a
     * type, so swapped arguments still compile. Pass them in field order.
     */
    public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType,
                         double ecpm, String sourceType, boolean isShowed, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.adPosId = adPosId;
        this.adPositionId = adPositionId;
        this.adPosType = adPosType;
        this.ecpm = ecpm;
        this.sourceType = sourceType;
        this.isShowed = isShowed;
        this.requestTime = requestTime;
    }
}
