/*
 * Joins the engine's AdLoader to the CSJ SDK: load() and show() hand off to the abstract loadAd
 * and showAd. getAdNative builds a new TTAdNative from the application context on every call.
 * Bidding is off by default and gives no token; configureBuilder and buildExtraJson are hooks that
 * a subclass fills in. A load failure takes one of two routes: setLoadError reports it at once,
 * while notifyFailed stores the reason for a later notifyFailedCallback. resetAdState clears the
 * loaded flags and the extras before a new load, so buildRewardJson returns null until
 * setExtraInfo runs again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

import java.util.Map;

/**
 * The base of the CSJ loaders: the engine's load/show become the network's loadAd/showAd, and
 * the loaders' results go to the loader's listener, which the CSJ loaders call adListener.
 */
public abstract class BaseAdLoader extends AdLoader {
    /** The CSJ loaders' name for the loader's listener (load results to the group, show events to the caller). */
    public final AdEventListener adListener;
    public final Context application;
    public final AdLoadStrategy loadStrategy;
    /** The engine's position and the network's code position, for the logs. */
    public final String sceneAdId;
    public final String position;
    /** The log tag under the name some CSJ loaders use. */
    public final String tag;
    /** A server bid's ad markup to load with (none unless a server bid set it). */
    public String bid;
    /** The load failure's reason, reported with the failure. */
    public String failMessage;
    /** The loader's report bean. */
    public final StatisticsAdBean reporter;
    /** The network's extras of the loaded ad. */
    public Map<String, Object> extraInfo;

    public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String physicalPosId) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, physicalPosId);
        this.adListener = listener;
        // The application context is taken, so the TTAdNative built from it is not tied to the
        // activity that created this loader.
        this.application = context.getApplicationContext();
        this.loadStrategy = adLoadStrategy;
        this.sceneAdId = physicalPosId;
        this.position = positionId;
        this.reporter = statBean;
        this.tag = logTag;
    }

    public abstract void loadAd();

    public abstract void showAd(Activity activity);

    @Override
    public void load() {
        loadAd();
    }

    @Override
    public void show(Activity activity) {
        showAd(activity);
    }

    public TTAdNative getAdNative() {
        // Makes a new instance on every call; nothing here caches it.
        return TTAdSdk.getAdManager().createAdNative(application);
    }

    public boolean isBiddingEnabled() {
        // Returns false here and getBidToken returns null, so a subclass that bids overrides both.
        return false;
    }

    public String getBidToken() {
        return null;
    }

    /** The network's details of the loaded ad for the reports. */
    public JSONObject buildExtraJson() throws Throwable {
        return null;
    }

    /** The reward video's extras as JSON; null before a load. */
    public JSONObject buildRewardJson(Object ad) {
        // Returns null unless both the ad and the extras are present; otherwise the map is wrapped
        // with org.json's map constructor.
        return ad != null && extraInfo != null ? new JSONObject(extraInfo) : null;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** A new load's state: no ad loaded yet. */
    public void resetAdState() {
        // The chained assignment sets all three inherited flags to false.
        loaded = loadSuccess = succeeded = false;
        extraInfo = null;
    }

    /** The network's load error ends this loader's load; the group goes on. */
    public void setLoadError(String message) {
        listener.onAdFailed(message);
    }

    /** A loader's own settings on the request slot, after the defaults (none by default). */
    public void configureBuilder(com.bytedance.sdk.openadsdk.AdSlot.Builder builder) {
    }

    /** Records why the load failed; notifyFailedCallback then ends the load with it. */
    public void notifyFailed(String message) {
        failMessage = message;
    }

    public void notifyFailedCallback() {
        // If notifyFailed never ran, the listener receives null as the reason.
        listener.onAdFailed(failMessage);
    }

    /** A reward video that fails while playing is reported as a failed reward. */
    public void reportStimulateError(String message) {
        AdLogger.w(logTag, message);
        // The error code is always -1; only the message varies.
        AdEventReporter.reportRewardedFailure(statBean, new AdErrorInfo(-1, message));
    }
}
