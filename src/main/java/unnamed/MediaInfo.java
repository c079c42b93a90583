/*
 * A mutable data holder with no logic beyond getters and setters. Eleven fields are reachable
 * under two sets of accessor names, and the remaining fields each have their own accessors.
 * Nothing is validated or copied, so every value reads back exactly as last written. Unset fields
 * read as null, 0, 0.0 or false, the Java defaults. Because both name sets share storage, a write
 * under either name is seen under the other, and the last write wins.
 */
package unnamed;

/**
 * The base of the statistics bean. Its first fields keep the music-tag names that
 * StatisticsAdBean fills them through; the position-named accessors read and write the same
 * fields: title = global position id (cpAdPosId), year = virtual position id, album = virtual
 * position name, author = position name, duration = position type, genre = position type name,
 * lyricist = physical position id, track = load session id, comment = request session id,
 * composer = content id, disc = position record id. The other fields are the load, show and bid
 * details that the engine's reports read and that StatisticsAdBean does not hold itself.
 */
public class MediaInfo {
    /**
     * setTitle and setCpAdPosId both overwrite this field, and getTitle, getAdposId and getAdPosId
     * all return it.
     */
    private String title;
    private String year;
    private String album;
    private String author;
    /**
     * An int, so an unset position type reads as 0, which cannot be told apart from a real type of
     * 0.
     */
    private int duration;
    private String genre;
    private String lyricist;
    private String track;
    /**
     * Written by setComment or setMockSessionId, and read by getComment or getReqSessionId.
     */
    private String comment;
    private String composer;
    private String disc;

    /**
     * From here on each field has one getter and one setter under its own name. The exceptions are
     * cacheTaken, read through isCacheTake, and the two win-info fields, which are written
     * together by setWinInfo.
     */
    private String adId;
    private String materialId;
    /**
     * loadMode, the counts, loadScene, loadTimeout and loadType are plain ints with no range
     * checks, so any value, including a negative one, is stored as given.
     */
    private int loadMode;
    private int fillAdTargetNum;
    private int adLoadedSuccessCount;
    private int sourceRequestNum;
    private int loadScene;
    private int loadTimeout;
    private int loadType;
    /**
     * errorCode and errorMessage are set independently; nothing here keeps a code and its message
     * in step.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * Stored as given; nothing here checks what characters it holds.
     */
    private String flagsBinary;
    private String positionKey;
    private String popupTitle;
    /**
     * fillStartTime, priceTime and cacheAge are raw longs; this class attaches no unit to them and
     * does no arithmetic on them.
     */
    private long fillStartTime;
    private long priceTime;
    private long cacheAge;
    private boolean cacheTaken;
    /**
     * A boxed Double, unlike the other prices, so it can be null when no bid price was set. A
     * caller unboxing it must check for null first.
     */
    private Double requestBidPrice;
    private String bidPositionId;
    private String bidRequestId;
    private String bidSessionId;
    private int bidderCount;
    private String winAdnName;
    private String lossAdnName;
    /**
     * winPrice and lossPrice have their own setters and are separate from winInfoPrice, so setting
     * one never changes the others.
     */
    private double winPrice;
    private double lossPrice;
    /**
     * Written only through setWinInfo, so this price and its source always change together.
     */
    private double winInfoPrice;
    private String winInfoSource;

    // ----------------------------------------------------------- music-tag names

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getLyricist() { return lyricist; }
    public void setLyricist(String lyricist) { this.lyricist = lyricist; }
    public String getTrack() { return track; }
    public void setTrack(String track) { this.track = track; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getComposer() { return composer; }
    public void setComposer(String composer) { this.composer = composer; }
    public String getDisc() { return disc; }
    public void setDisc(String disc) { this.disc = disc; }

    // ----------------------------------------------------------- the same fields by position name

    public String getAdposId() { return title; }
    /**
     * Differs from getAdposId only in letter case; both return the title field.
     */
    public String getAdPosId() { return title; }
    /**
     * Shares title with setTitle: setTitle("a") followed by setCpAdPosId("b") leaves both getTitle
     * and getAdPosId returning "b".
     */
    public void setCpAdPosId(String cpAdPosId) { this.title = cpAdPosId; }
    public String getVAdposId() { return year; }
    public void setVAdPosId(String vAdPosId) { this.year = vAdPosId; }
    public String getVAdposName() { return album; }
    public void setVadPosName(String vadPosName) { this.album = vadPosName; }
    public String getAdposName() { return author; }
    public void setAdPosName(String adPosName) { this.author = adPosName; }
    public int getAdPosType() { return duration; }
    /**
     * Stores into duration, so a position type of 3 also reads back as 3 from getDuration.
     */
    public void setAdPositionType(int adPositionType) { this.duration = adPositionType; }
    public String getAdPosTypeName() { return genre; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.genre = adPositionTypeName; }
    public String getPhysicalPosId() { return lyricist; }
    public void setPhysicalPosId(String physicalPosId) { this.lyricist = physicalPosId; }
    public String getSessionId() { return track; }
    /**
     * Fills track, so getTrack returns the same id.
     */
    public void setSessionId(String sessionId) { this.track = sessionId; }
    public String getReqSessionId() { return comment; }
    /**
     * This is the setter that pairs with getReqSessionId; the id passed here is what that getter
     * returns.
     */
    public void setMockSessionId(String sessionId) { this.comment = sessionId; }
    /**
     * Neither getContentId nor getAdposDbId has a position-named setter; their fields are filled
     * only by setComposer and setDisc.
     */
    public String getContentId() { return composer; }
    public String getAdposDbId() { return disc; }

    // ----------------------------------------------------------- load, show and bid details

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getMaterialId() { return materialId; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public int getLoadMode() { return loadMode; }
    public void setLoadMode(int loadMode) { this.loadMode = loadMode; }
    public int getFillAdTargetNum() { return fillAdTargetNum; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public int getAdLoadedSuccessCount() { return adLoadedSuccessCount; }
    public void setAdLoadedSuccessCount(int count) { this.adLoadedSuccessCount = count; }
    public int getSourceRequestNum() { return sourceRequestNum; }
    public void setSourceRequestNum(int sourceRequestNum) { this.sourceRequestNum = sourceRequestNum; }
    public int getLoadScene() { return loadScene; }
    public void setLoadScene(int loadScene) { this.loadScene = loadScene; }
    public int getLoadTimeout() { return loadTimeout; }
    public void setLoadTimeout(int loadTimeout) { this.loadTimeout = loadTimeout; }
    public int getLoadType() { return loadType; }
    public void setLoadType(int loadType) { this.loadType = loadType; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getFlagsBinary() { return flagsBinary; }
    public void setFlagsBinary(String flagsBinary) { this.flagsBinary = flagsBinary; }
    public String getPositionKey() { return positionKey; }
    public void setPositionKey(String positionKey) { this.positionKey = positionKey; }
    public String getPopupTitle() { return popupTitle; }
    public void setPopupTitle(String popupTitle) { this.popupTitle = popupTitle; }
    public long getFillStartTime() { return fillStartTime; }
    public void setFillStartTime(long fillStartTime) { this.fillStartTime = fillStartTime; }
    public long getPriceTime() { return priceTime; }
    public void setPriceTime(long priceTime) { this.priceTime = priceTime; }
    public long getCacheAge() { return cacheAge; }
    public void setCacheAge(long cacheAge) { this.cacheAge = cacheAge; }
    /** Whether the ad was taken from a pool. */
    public boolean isCacheTake() { return cacheTaken; }
    /**
     * The flag defaults to false, so an ad never marked here reads as not taken from a pool.
     */
    public void setCacheTake(boolean cacheTaken) { this.cacheTaken = cacheTaken; }
    public Double getRequestBidPrice() { return requestBidPrice; }
    public void setRequestBidPrice(Double requestBidPrice) { this.requestBidPrice = requestBidPrice; }
    public String getBidPositionId() { return bidPositionId; }
    public void setBidPositionId(String bidPositionId) { this.bidPositionId = bidPositionId; }
    public String getBidRequestId() { return bidRequestId; }
    public void setBidRequestId(String bidRequestId) { this.bidRequestId = bidRequestId; }
    public String getBidSessionId() { return bidSessionId; }
    public void setBidSessionId(String bidSessionId) { this.bidSessionId = bidSessionId; }
    public int getBidderCount() { return bidderCount; }
    public void setBidderCount(int bidderCount) { this.bidderCount = bidderCount; }
    public String getWinAdnName() { return winAdnName; }
    public void setWinAdnName(String winAdnName) { this.winAdnName = winAdnName; }
    public String getLossAdnName() { return lossAdnName; }
    public void setLossAdnName(String lossAdnName) { this.lossAdnName = lossAdnName; }
    public double getWinPrice() { return winPrice; }
    public void setWinPrice(double winPrice) { this.winPrice = winPrice; }
    public double getLossPrice() { return lossPrice; }
    public void setLossPrice(double lossPrice) { this.lossPrice = lossPrice; }

    /** The bidding server's winning price and source. */
    public void setWinInfo(double price, String source) {
        // A later call replaces both values: setWinInfo(1.0, "y") followed by setWinInfo(2.5, "x")
        // leaves 2.5 and "x".
        this.winInfoPrice = price;
        this.winInfoSource = source;
    }

    /**
     * These return the values from the last setWinInfo call, or 0.0 and null before any call.
     */
    public double getWinInfoPrice() { return winInfoPrice; }
    public String getWinInfoSource() { return winInfoSource; }
}
