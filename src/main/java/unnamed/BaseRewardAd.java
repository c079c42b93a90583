/*
 * The constructor wraps the inherited listener so that every loaded ad also reaches
 * onLoaderPrepared. Prices are turned from yuan into whole cents from getEcpm, setBidPrice, and
 * the bid win and loss. load() resets the retry flag and the error text before requestBidding, so
 * each load allows exactly one retryLoad. In a comparison, onBidWin records the loser's price and
 * sends the win notice. onBidLoss records the winner's price and source and then sends the loss
 * notice. Both pass the winning loader to onLoaderReady. Most hooks here are empty for the network
 * subclasses to fill in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The base of the networks' bidding loaders (BiddingRewardVideoAd and the GDT loaders): the
 * engine's load asks for the server-to-server bid first (requestBidding; a code position that is
 * not a bidding one, or outside bidding mode, goes straight on), then the network's own load
 * (continueLoading → loadAd); the engine's show is the network's showAd, which by default renders
 * the ad into the caller's container (renderInto). The GDT loaders name the loader's members
 * their own way (eventListener, tag, posId, strategy, ...): those names are kept here beside the
 * engine's. The compare groups' S2S winner fetches its ad through startFill.
 */
public abstract class BaseRewardAd extends AdLoader {
    /** The reward video's media extra for the server-side reward check: the engine sends none. */
    public static final String TYPE_3 = null;

    /** The loader's listener (load results to the group, show events on to the caller). */
    public final AdEventListener eventListener;
    public final String tag;
    /** The network's code position. */
    public final String posId;
    public final String positionCode;
    /** The engine's ad position that asked for this loader. */
    public final String sceneAdId;
    public final AdLoadStrategy strategy;
    public final AdLoadStrategy container;
    public final StatisticsAdBean adStatistics;
    /** The code position's price type (5: bidding). */
    public final int adType;
    /** The network's app id from the SDK params. */
    public final String appId;
    /** 0 leaves the personalised-ads flag to the network; 1 and other values set it. */
    public int personalizedAd;

    /** The server bid: its price in yuan, the token the network loads with, and its notice URLs. */
    public Double bidPrice;
    /**
     * This class assigns none of the four bid fields; they stay null until a subclass's bid sets
     * them.
     */
    public String bidResponse;
    public String winNoticeUrl;
    public String lossNoticeUrl;
    /** The best losing price (cents) when this loader won, and the winner's price (cents) and name when it lost. */
    public int highestLossPrice;
    /**
     * onBidLoss sets this; a winner at 3.456 yuan stores 346, and the value stays 0 if no loss
     * with a known winner happened.
     */
    public int positionIndex;
    /**
     * Starts empty; only onBidLoss with a non-null winner changes it, to the winner's source id as
     * text.
     */
    public String winnerName = "";

    /** This loader's price in cents, for the network's win notice. */
    public int price;
    /**
     * showed is never set in this class; adFailed becomes true only through notifyFailure(String).
     */
    public boolean showed;
    public boolean adFailed;
    /**
     * Null until setErrorMessage or recordNoAd runs; load() clears it again.
     */
    private String errorMessage;
    /**
     * Limits each load() to a single retryLoad.
     */
    private boolean retried;

    public BaseRewardAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                        AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        super(context, adSource, config, listener, strategy, physicalPosId);
        // The loaded ad is announced to the group, then to this loader (onLoaderPrepared).
        this.listener = new AdShowListenerAdapter(this.listener, null) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                onLoaderPrepared(BaseRewardAd.this);
            }
        };
        this.eventListener = this.listener;
        this.tag = logTag;
        this.posId = positionId;
        this.positionCode = positionId;
        this.sceneAdId = physicalPosId;
        this.strategy = strategy;
        this.container = strategy;
        this.adStatistics = statBean;
        this.adType = adPositionConfigType;
        SdkParams params = AdSdkFacade.getConfig();
        // With no config, appId is left null instead of construction failing.
        this.appId = params != null ? params.getGdtAppId() : null;
        // Converts yuan to rounded cents: 1.234 yuan gives 123.
        this.price = (int) Math.round(getEcpm() * 100);
    }

    /** The show and reward listeners a bidding network may wrap; nothing wraps them by default. */
    public interface InteractionListener extends AdEventListener {
    }

    public interface RewardListener extends AdEventListener {
    }

    /** Passes every show callback on to the listener it wraps. */
    public static class InteractionListenerWrapper extends AdShowListenerAdapter implements InteractionListener {
        public InteractionListenerWrapper(InteractionListener origin) {
            super(origin, null);
        }
    }

    /** Passes every reward callback on to the listener it wraps. */
    public static class RewardListenerWrapper extends AdShowListenerAdapter implements RewardListener {
        public RewardListenerWrapper(RewardListener origin) {
            super(origin, null);
        }
    }

    public InteractionListener wrapListener(InteractionListener origin) {
        // Returns the same listener; a subclass can return one of the wrapper classes instead.
        return origin;
    }

    public RewardListener wrapRewardListener(RewardListener origin) {
        return origin;
    }

    public abstract void loadAd();

    /** Shows the loaded ad: by default it is rendered into the caller's container. */
    public void showAd(Activity activity) {
        renderInto(activity);
    }

    /**
     * Empty here, so subclasses that keep the default showAd do their drawing in an override of
     * this method.
     */
    public void renderInto(Activity activity) {
    }

    @Override
    public void load() {
        // Both are reset before the bid, so a retry used or an error from the previous load
        // doesn't carry into this one.
        retried = false;
        errorMessage = null;
        requestBidding();
    }

    @Override
    public void show(Activity activity) {
        showAd(activity);
    }

    /** Asks for the server bid; by default there is none and the network's load goes on. */
    public void requestBidding() {
        // An override decides when, or whether, continueLoading runs.
        continueLoading();
    }

    /** The network's own load, after the bid. */
    public void continueLoading() {
        loadAd();
    }

    /** The bid ended without an ad: the group goes on with the next loader. */
    public void finishBid() {
        loadNext();
    }

    public void reportBidResult(String adSource, Double price, String sdkVersion, String sdkKey) {
        AdLogger.info(tag, "S2S bid of " + adSource + " (" + sdkVersion + ", " + sdkKey + "): " + price);
        // A null price reports "no bid" with 0; 2.5 yuan reports true with 250 cents.
        AdEventReporter.reportBidResult(statBean, price != null, price != null ? (int) Math.round(price * 100) : 0);
    }

    @Override
    public void setBidPrice(double price) {
        super.setBidPrice(price);
        // Keeps price in step with the inherited bid price: 0.015 yuan rounds to 2 cents.
        this.price = (int) Math.round(price * 100);
    }

    /** A bidding code position (price type 5). */
    public boolean isBidEnabled() {
        return isBidding();
    }

    /** Server-to-server bidding is on in the global config. */
    public boolean isBiddingMode() {
        // Always false here, so nothing bids server-to-server unless a subclass overrides this.
        return false;
    }

    public boolean hasActivity() {
        return false;
    }

    /** Called once this loader's ad has loaded. */
    public void onLoaderPrepared(AdLoader loader) {
    }

    /** Called with the loader that won the comparison this loader took part in. */
    public void onLoaderReady(AdLoader loader) {
    }

    /** The win notice of a server bid. */
    public void reportWin() {
    }

    /** The loss notice of a server bid. */
    public void reportDefaultLoss() {
    }

    @Override
    public void onBidWin(AdLoader loser) {
        super.onBidWin(loser);
        // A null loser records 0; a loser at 1.2 yuan records 120.
        highestLossPrice = loser != null ? (int) Math.round(loser.getPrice() * 100) : 0;
        reportWin();
        // This loader won, so it passes itself as the winner.
        onLoaderReady(this);
    }

    @Override
    public void onBidLoss(AdLoader winner) {
        super.onBidLoss(winner);
        // With a null winner only the loss notice goes out: the price, the name and onLoaderReady
        // are all skipped.
        if (winner != null) {
            positionIndex = (int) Math.round(winner.getPrice() * 100);
            winnerName = String.valueOf(winner.getSourceId());
            onLoaderReady(winner);
        }
        reportDefaultLoss();
    }

    /** The user and extra data of the network's server-side reward check. */
    public String getServerUserId() {
        // The tracker holder's device id, or null when there is no holder.
        return AdSdkFacade.getTrackerHolder() != null ? AdSdkFacade.getTrackerHolder().getDeviceId() : null;
    }

    public String getServerCustomData() {
        // The extra data is the engine's ad position id alone.
        return sceneAdId;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    /** A show failure's reason, for the reports. */
    public void setFailureReason(String reason) {
        statBean.setAdError(reason);
    }

    public void recordError(String message) {
        // Same effect as setFailureReason: both write the error on the inherited report bean.
        statBean.setAdError(message);
    }

    public void recordNoAd(String message) {
        // Only stores the message; a later notifyFailure() sends it.
        setErrorMessage(message);
    }

    /** The network answered no ad: this loader's load fails and the group goes on. */
    public void notifyFailure() {
        // Sends the message left by setErrorMessage or recordNoAd, or null if neither has run
        // since load().
        notifyFailure(errorMessage);
    }

    public void notifyFailure(String message) {
        // The flag is set before the listener runs, so a listener that checks adFailed already
        // sees true.
        adFailed = true;
        listener.onAdFailed(message);
    }

    public void handleLoadFailure() {
        notifyFailure();
    }

    /** One more load after an empty answer; a second empty answer fails the load. */
    public void retryLoad() {
        // retried is reset only in load(), so a reload through startFill also gets a fresh retry.
        if (retried) {
            notifyFailure("no ad");
            return;
        }
        retried = true;
        // Calls loadAd directly and skips requestBidding, so the bid is not requested again.
        loadAd();
    }

    public boolean isSplashAd() {
        return false;
    }

    /** Fetches the ad of a won S2S bid (by default: a plain load). */
    public void startFill() {
        // Goes through load(), so the flags reset and requestBidding runs again before loadAd.
        load();
    }
}
