/*
 * Keeps one mutable AdPosInfo per physical position and fills it from config, timing and bidding
 * data. It sends that object at three points: prepare sends M_prepare, reportGroup sends M_get,
 * and onCheckTimeout or onFillError sends M_show. Request times are kept per session id in a
 * concurrent map. The other timings are plain fields, so the recordStart/recordEnd and
 * onShowStart/onFillError pairs must run in that order.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A worker's "M" tracking: it fills the position's AdPosInfo as the worker goes through its load
 * (M_prepare when the config is in, M_get when the unit result is reported) and its show (M_show
 * with the outcome).
 */
public class WorkerTracker {
    public final String physicalPosId;
    private AdPosInfo posInfo;
    /**
     * Holds one entry per session id, overwritten on a repeated id. Neither reset nor any other
     * method ever removes an entry.
     */
    private final Map<String, Long> requestTimes = new ConcurrentHashMap<>();
    private String loadTitle;
    private String popupTitle;
    private long startTime;
    private long endTime;
    private long showStartTime;

    public WorkerTracker(String physicalPosId) {
        this.physicalPosId = physicalPosId;
        reset();
    }

    /**
     * Replaces the AdPosInfo rather than clearing it, so a reference taken earlier from getPosInfo
     * keeps the old values. Request times and titles survive a reset.
     */
    public final void reset() {
        posInfo = new AdPosInfo();
        posInfo.setAdposId(physicalPosId);
        showStartTime = 0;
    }

    public AdPosInfo getPosInfo() {
        return posInfo;
    }

    public int getLoadScene() {
        return posInfo.getLoadScene();
    }

    /**
     * Returns 0 for a null or unknown session, so callers cannot tell that apart from a real time.
     */
    public long getRequestTime(String sessionId) {
        Long time = sessionId != null ? requestTimes.get(sessionId) : null;
        return time != null ? time : 0L;
    }

    /**
     * The load title is also written into the position as its ad scene. The popup title is only
     * stored.
     */
    public void setLoadTitle(String title) {
        this.loadTitle = title;
        posInfo.setAdScene(title);
    }

    public void setPopupTitle(String title) {
        this.popupTitle = title;
    }

    /** The config for this session is in: the position fields are filled and M_prepare sent. */
    public void prepare(PositionConfigBean config, String sessionId) {
        posInfo.setSessionId(sessionId);
        if (sessionId != null) {
            requestTimes.put(sessionId, SystemClock.uptimeMillis());
        }
        applyConfig(config);
        AdEventReporter.reportPrepare(posInfo);
    }

    public void applyConfig(PositionConfigBean config) {
        if (config == null) {
            return;
        }
        posInfo.setAdposName(config.getAdPosName());
        posInfo.setVAdposId(config.getVAdPosId());
        posInfo.setVAdposName(config.getVadPosName());
        posInfo.setAdPosType(config.getAdPositionType());
        posInfo.setAdPosTypeName(config.getAdPositionTypeName());
        posInfo.setStgId(config.getStgId());
        posInfo.setStgName(config.getStgName());
        posInfo.setCrowdPackId(config.getCrowdId());
        posInfo.setAutoStg(config.getAutoStrategyId());
        posInfo.setAutoStgType(config.getAutoStrategyType());
        // Records 1 for a config served from cache and 0 otherwise. markCacheHit overwrites this
        // with 2 after calling here, so that order must stay.
        posInfo.setCacheType(config.isConfigFromCache() ? 1 : 0);
    }

    /** The ad came from a pool, not from a request. */
    public void markCacheHit(PositionConfigBean config) {
        applyConfig(config);
        posInfo.setCacheType(2);
        posInfo.setFill(true);
    }

    public void recordStart() {
        startTime = SystemClock.uptimeMillis();
    }

    public void recordEnd() {
        endTime = SystemClock.uptimeMillis();
        // Uses uptime since recordStart. For example, a start at 1000 and an end at 1350 give 350.
        // Without recordStart, startTime is 0 and the value becomes the whole uptime.
        posInfo.setPreTake(endTime - startTime);
    }

    public void recordBidResult(BiddingResult.Item result) {
        if (result == null) {
            return;
        }
        posInfo.setBidEcpm(result.winPrice);
        posInfo.setBidSourceId(result.winAdnName);
    }

    public void setFillDuration(long take) {
        posInfo.setUnitTake(take);
    }

    /** The unit result: the chain's winner (if any) and its eCPM go into M_get. */
    public void reportGroup(AdLoaderStratifyGroup chain) {
        AdLoader winner = chain != null ? chain.getWinnerLoader() : null;
        posInfo.setFill(winner != null);
        if (winner != null) {
            posInfo.setAdEcpmNumber(winner.getEcpm());
            posInfo.setAdEcpmReal(winner.getEcpm());
        }
        // Copies whatever setFillDuration stored, so that call must come first, or take holds 0 or
        // a stale value.
        posInfo.setTake(posInfo.getUnitTake());
        AdEventReporter.reportGetRequest(posInfo);
    }

    public void onShowStart(AdWorker worker, String physicalPosId, String sessionId) {
        // A nonzero showStartTime is what lets onFillError measure its duration from the show.
        showStartTime = SystemClock.uptimeMillis();
        if (sessionId != null) {
            posInfo.setSessionId(sessionId);
        }
    }

    /** The caller checked the fill: a load still running by then is reported as not filled. */
    public void onCheckTimeout(AdWorker worker) {
        AdLoader loader = worker.getCurrentLoader();
        posInfo.setFill(loader != null);
        posInfo.setSuccess(loader != null);
        // Both codes are fixed, and the failure message is a fixed string.
        posInfo.setResultCode(loader != null ? 200 : 500);
        posInfo.setResultInfo(loader != null ? "" : "填充超时");
        AdEventReporter.reportShow(posInfo);
    }

    public void onFillError(AdWorker worker, AdLoader loader, AdErrorInfo error) {
        posInfo.setSuccess(false);
        // Uses -1 when no error object is given.
        posInfo.setResultCode(error != null ? error.getCode() : -1);
        posInfo.setResultInfo(error != null ? error.getMessage() : null);
        posInfo.setErrorType(1);
        if (showStartTime > 0) {
            // Replaces the fill duration with the time since the show began. For example, a show
            // at 5000 and an error at 5800 give 800. With no show start, the earlier value is
            // reported unchanged.
            posInfo.setUnitTake(SystemClock.uptimeMillis() - showStartTime);
        }
        AdEventReporter.reportShow(posInfo);
    }
}
