/*
 * A mutable holder that the parser fills field by field, so the defaults matter when the answer
 * lacks a field: isNatureChannel starts true and attributionCount starts at 1, so such an answer
 * reads as a single natural attribution. isLogicNature is a boxed Boolean so that null can mean
 * the checker has not answered yet.
 */
package unnamed;

import java.util.List;

/**
 * An attribution answer as JsonBeanParser reads it: the channel the install is attributed to,
 * whether it counts as natural (not from a promotion), the attribution type, count and success,
 * the second-degree recall, the current city (and whether it is black-listed). code is 200 for a
 * server answer and negative for local failures; isLogicNature is the app's nature checker's
 * verdict once it answered. It also carries the login token the host set (AdSdkFacade).
 */
public class PrejudgeNatureBean {
    public String activityChannel;
    public boolean isNatureChannel = true;
    public int attributionType;
    public int attributionCount = 1;
    public ReCallBean secondaryAttribution;
    public boolean isAttributionSuccess;
    public String currentCity;
    public boolean currentCityIsBlack;
    public List<String> packageNameList;
    public long tongdunTimeout;
    public int code;
    public Boolean isLogicNature;
    /** Extra attribution info; not part of the parsed answer, so it stays null. */
    public String extraInfo;
    public String token;
    public long expireTime;

    public PrejudgeNatureBean() {
    }

    /**
     * Used for the host's login token; all other fields keep their defaults.
     */
    public PrejudgeNatureBean(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    public String getToken() {
        return token;
    }
}
