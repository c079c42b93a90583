/*
 * A mutable bean that collects one position's tracking values through setters during load and
 * show, to be read back when the record is reported. Beyond plain accessors it has two derived
 * views: formatGetFeed turns a comma-joined key into a JSON array, and getIsFill collapses the
 * nullable fill flag into a plain boolean. No setter validates its value or takes a lock.
 */
package unnamed;

import org.json.JSONArray;

/**
 * The "M" tracking record of one position's load and show (M_prepare, M_get, M_show): the
 * position and strategy, the load session and scene, whether and how it filled, and its timings.
 */
public class AdPosInfo {
    private String adposId;
    private String adposName;
    private String vAdposId;
    private String vAdposName;
    /**
     * Unset ints and doubles read 0 and unset strings read null, so a reported 0 may mean the
     * value was never set.
     */
    private int adPosType;
    private String adPosTypeName;
    private String sessionId;
    private String adScene;
    private String stgId;
    private String stgName;
    private String crowdPackId;
    private int loadScene;
    /** 0 live request, 1 config from cache, 2 ad taken from a pool. */
    private int cacheType;
    private double adEcpmNumber;
    private double adEcpmReal;
    private String autoStg;
    private int autoStgType;
    private double bidEcpm;
    private String bidRange;
    private String bidSourceId;
    private int fillStage;
    /**
     * Boxed so that unknown (null) stays distinct from false. getFill returns it as is, and
     * getIsFill maps null to false.
     */
    private Boolean fill;
    /**
     * take, unitTake and preTake are plain longs, and this class implies no unit or clock for
     * them.
     */
    private long take;
    private long unitTake;
    private long preTake;
    private boolean success;
    private int resultCode;
    private String resultInfo;
    private int errorType;
    private String stgFeed;
    private String feedKey;
    private String showFeedKey;
    private int fillFeed;

    /** The feed key as the report's list value. */
    public JSONArray formatGetFeed(String key) {
        // The key is a parameter, not the feedKey field, so any comma-joined key can be formatted.
        // A null or empty key gives an empty array, never null.
        JSONArray array = new JSONArray();
        if (key != null && !key.isEmpty()) {
            // split drops trailing empty parts: "a,b," yields [a, b], while "a,,b" keeps the
            // middle one as [a, "", b]. Spaces around parts are kept.
            for (String part : key.split(",")) {
                array.put(part);
            }
        }
        return array;
    }

    public String getAdposId() { return adposId; }
    public void setAdposId(String adposId) { this.adposId = adposId; }
    public String getAdposName() { return adposName; }
    public void setAdposName(String adposName) { this.adposName = adposName; }
    public String getVAdposId() { return vAdposId; }
    public void setVAdposId(String vAdposId) { this.vAdposId = vAdposId; }
    public String getVAdposName() { return vAdposName; }
    public void setVAdposName(String vAdposName) { this.vAdposName = vAdposName; }
    public int getAdPosType() { return adPosType; }
    public void setAdPosType(int adPosType) { this.adPosType = adPosType; }
    public String getAdPosTypeName() { return adPosTypeName; }
    public void setAdPosTypeName(String adPosTypeName) { this.adPosTypeName = adPosTypeName; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getAdScene() { return adScene; }
    public void setAdScene(String adScene) { this.adScene = adScene; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getStgName() { return stgName; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getCrowdPackId() { return crowdPackId; }
    public void setCrowdPackId(String crowdPackId) { this.crowdPackId = crowdPackId; }
    public int getLoadScene() { return loadScene; }
    public void setLoadScene(int loadScene) { this.loadScene = loadScene; }
    public int getCacheType() { return cacheType; }
    /**
     * No range check is made, so a value outside 0 to 2 is stored as given.
     */
    public void setCacheType(int cacheType) { this.cacheType = cacheType; }
    public double getAdEcpmNumber() { return adEcpmNumber; }
    public void setAdEcpmNumber(double adEcpmNumber) { this.adEcpmNumber = adEcpmNumber; }
    public double getAdEcpmReal() { return adEcpmReal; }
    public void setAdEcpmReal(double adEcpmReal) { this.adEcpmReal = adEcpmReal; }
    public String getAutoStg() { return autoStg; }
    public void setAutoStg(String autoStg) { this.autoStg = autoStg; }
    public int getAutoStgType() { return autoStgType; }
    public void setAutoStgType(int autoStgType) { this.autoStgType = autoStgType; }
    public double getBidEcpm() { return bidEcpm; }
    public void setBidEcpm(double bidEcpm) { this.bidEcpm = bidEcpm; }
    public String getBidRange() { return bidRange; }
    public void setBidRange(String bidRange) { this.bidRange = bidRange; }
    public String getBidSourceId() { return bidSourceId; }
    public void setBidSourceId(String bidSourceId) { this.bidSourceId = bidSourceId; }
    public int getFillStage() { return fillStage; }
    public void setFillStage(int fillStage) { this.fillStage = fillStage; }
    public Boolean getFill() { return fill; }
    /**
     * Setting null returns fill to the unknown state, which getIsFill reports as false.
     */
    public void setFill(Boolean fill) { this.fill = fill; }
    /**
     * Unboxing fill directly would throw NullPointerException when it was never set, and this
     * check avoids that.
     */
    public boolean getIsFill() { return fill != null && fill; }
    public long getTake() { return take; }
    public void setTake(long take) { this.take = take; }
    public long getUnitTake() { return unitTake; }
    public void setUnitTake(long unitTake) { this.unitTake = unitTake; }
    public long getPreTake() { return preTake; }
    public void setPreTake(long preTake) { this.preTake = preTake; }
    public boolean isSuccess() { return success; }
    /**
     * success is set apart from resultCode and resultInfo, and nothing here keeps them consistent.
     */
    public void setSuccess(boolean success) { this.success = success; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getResultInfo() { return resultInfo; }
    public void setResultInfo(String resultInfo) { this.resultInfo = resultInfo; }
    public int getErrorType() { return errorType; }
    public void setErrorType(int errorType) { this.errorType = errorType; }
    public String getStgFeed() { return stgFeed; }
    public void setStgFeed(String stgFeed) { this.stgFeed = stgFeed; }
    public String getFeedKey() { return feedKey; }
    public void setFeedKey(String feedKey) { this.feedKey = feedKey; }
    public String getShowFeedKey() { return showFeedKey; }
    public void setShowFeedKey(String showFeedKey) { this.showFeedKey = showFeedKey; }
    public int getFillFeed() { return fillFeed; }
    public void setFillFeed(int fillFeed) { this.fillFeed = fillFeed; }
}
