/*
 * Joins the engine's AdLoader to the Kuaishou subclasses: load() and show() call loadAd and
 * showAd, which are empty here and do nothing unless overridden. createRequestBuilder builds the
 * KsScene request from the position id. runLoad runs a subclass's request so that anything it
 * throws becomes a load failure on the inherited listener instead of escaping. Several fields only
 * copy the inherited tag, listener and report bean under other names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The base of the Kuaishou loaders: the request for the code position (KsScene), the load run,
 * the sound setting and the settlement price that the show logs.
 */
public abstract class BaseRewardAdLoader extends AdLoader {
    /** 0 leaves the sound at the SDK default, 1 turns it off, other values turn it on. */
    public int muteType;
    /** The bidding settlement price (not passed to the ad). */
    public double settlementPrice;

    /** The names KuaiShouFullScreenLoader gives the log tag, the loader's listener and the settlement price. */
    public final String slotId;
    public final AdEventListener ownerListener;
    public double price;
    /** KuaiShouRewardAd's names for the log tag and the report bean. */
    public final String adSourceId;
    public final StatisticsAdBean statReporter;

    public BaseRewardAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String physicalPosId) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, physicalPosId);
        // slotId and adSourceId both hold the log tag, not a position id.
        this.slotId = logTag;
        this.ownerListener = listener;
        this.adSourceId = logTag;
        this.statReporter = statBean;
    }

    /** The network's load and show under the names some Kuaishou loaders use. */
    public void loadAd() {
    }

    public void showAd(Activity activity) {
    }

    @Override
    public void load() {
        loadAd();
    }

    @Override
    public void show(Activity activity) {
        showAd(activity);
    }

    public boolean isVideoAd() {
        return false;
    }

    /** The request for this loader's code position (a Kuaishou position id is a number). */
    public KsScene.Builder createRequestBuilder() {
        // Long.parseLong throws NumberFormatException for a non-numeric id such as "abc"; when
        // this is called inside runLoad, that becomes a load failure.
        return new KsScene.Builder(Long.parseLong(positionId));
    }

    /** Runs the request; an exception becomes a load failure and the group goes on. */
    public void runLoad(Runnable request) {
        try {
            request.run();
        } catch (Throwable t) {
            AdLogger.error(logTag, "KuaiShou load failed: " + t);
            listener.onAdFailed(t.toString());
        }
    }

    /** A video that fails while playing is reported as a failed reward. */
    public void logPlayError(String message) {
        AdLogger.w(logTag, message);
        // The error code is always -1; only the message varies.
        AdEventReporter.reportRewardedFailure(statBean, new AdErrorInfo(-1, message));
    }

    public boolean isRewardVideo() {
        return false;
    }

    /** The network's advertiser details, read from the ad's template. */
    public Object getTemplateAdInfo() throws Throwable {
        return null;
    }
}
