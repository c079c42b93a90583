/*
 * Joins the ad engine's AdLoader to the CSJ mediation subclasses. load() and show() hand off to
 * the abstract loadAd and showAd, and a set of helpers carries failures and prices back. A
 * subclass stores a load failure's reason with setLoadFailMessage and then calls onLoadFailed,
 * which passes the reason to the inherited listener. Show failures go through notifyError with a
 * code. Mediation eCPM text is parsed by convertEcpm and divided by 100 in convertPrice.
 * updatePrice writes one value to both the PriceHolder and the loader's eCPM.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The base of the CSJ mediation (GroMore) loaders: the engine's load/show become loadAd/showAd;
 * the mediation's eCPMs (cents, as text) become the loader's price in yuan.
 */
public abstract class BaseAdController extends AdLoader {
    /** 1 plays muted; other values play with sound. */
    public int muteType;
    /**
     * codeId and tag are copies of the inherited position id and log tag, taken once in the
     * constructor.
     */
    public final String codeId;
    public final String tag;
    /**
     * Reads -1 until updatePrice first runs.
     */
    private final PriceHolder priceHolder = new PriceHolder();
    /** The feed controllers' names for the load strategy (its container) and the loader's listener. */
    public final AdLoadStrategy popupConfig;
    public final AdEventListener eventListener;
    /** Why the load failed; onLoadFailed ends the load with it. */
    public String loadFailMessage;

    public BaseAdController(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdEventListener adEventListener, AdLoadStrategy adLoadStrategy, String physicalPosId) {
        super(context, adSource, positionConfigItem, adEventListener, adLoadStrategy, physicalPosId);
        this.codeId = positionId;
        this.tag = logTag;
        this.popupConfig = adLoadStrategy;
        this.eventListener = listener;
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

    /** The user the reward is verified for. */
    public String getUserId() {
        return AdSdkFacade.getUserId();
    }

    /** The extra passed to each network for the reward's server-side check: position and session. */
    public String getCustomExtraData() {
        // For example, physicalPosId "p1" with session "s9" gives "p1_s9".
        return physicalPosId + "_" + getSessionId();
    }

    /** A load failure: the group goes on with the next loader. */
    public void notifyFailure(String message) {
        listener.onAdFailed(message);
    }

    public void finishLoad() {
        // Only clears the inherited loading flag; it sends no success or failure to the listener.
        loading = false;
    }

    /** A show failure with its code, to the caller. */
    public void notifyError(int code, String message) {
        ((AdShowErrorListener) listener).onAdShowFailed(new AdErrorInfo(code, message));
    }

    public void setLoadFailMessage(String message) {
        loadFailMessage = message;
    }

    /**
     * Call this after setLoadFailMessage; if that never ran, the listener receives null as the
     * message.
     */
    public void onLoadFailed() {
        notifyFailure(loadFailMessage);
    }

    /** Why the show failed, for the reports. */
    public void setRenderFailReason(String reason) {
        statBean.setAdError(reason);
    }

    public void onRenderFailed(int code, String message) {
        notifyError(code, message);
    }

    /** A self-rendered ad: its renderer draws it into the container, show events to the listener. */
    public void renderNativeView() {
        adRenderer.render(new AdShowListenerAdapter(listener, null));
    }

    public boolean isPriceUpdateEnabled() {
        return supportsBidding();
    }

    public void updatePrice(double price) {
        // Both stores change together, so readers of getPriceHolder and readers of getEcpm see the
        // same value.
        priceHolder.setPrice(price);
        setEcpm(price);
    }

    /** The mediation's eCPM text (cents) as a number; unparsable text is 0. */
    public double convertEcpm(String ecpm) {
        // Any runtime failure returns 0, including the NullPointerException for null text and the
        // NumberFormatException for text such as "abc".
        try {
            return Double.parseDouble(ecpm);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Cents to yuan, the unit of the engine's eCPMs. */
    public double convertPrice(double cents) {
        // Example: eCPM text "1250" parses to 1250.0 and becomes 12.5 yuan.
        return cents / 100d;
    }

    public double convertShowEcpm(String ecpm) {
        return convertPrice(convertEcpm(ecpm));
    }

    /** The network and slot that filled, for the reports. */
    public void reportEcpm(String sdkName, String slotId) {
        AdLogger.info(tag, "GroMore filled by " + sdkName + ", slot " + slotId);
        // Reports whatever getEcpm holds when it is called, so the filled price only appears if
        // updatePrice ran before this.
        statBean.setAdEcpm(getEcpm());
    }

    public void reportShowEcpm(MediationAdEcpmInfo info) {
        AdLogger.info(tag, "GroMore shown: " + info.getSdkName() + " ecpm " + info.getEcpm());
    }

    public PriceHolder getPriceHolder() {
        return priceHolder;
    }

    /** The mediation's last known price (-1: unknown). */
    public static class PriceHolder {
        /**
         * -1 marks "no price yet", which keeps a real price of 0 distinguishable from an unknown
         * one.
         */
        private double price = -1;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
