/*
 * Base for GDT rewarded video ads that can take part in bidding. It sets the bid price, sends win
 * and loss notices, collects advertiser metadata and creates the SDK ad object, and leaves the
 * finish and source-report steps to subclasses. biddingMode is read once from feature config at
 * construction. Together with adType, it decides which path requestBidding, applyPrice and the
 * notice methods take. In bidding mode, requestBidding fetches a buyer token on the main thread
 * and sends a bid request; otherwise it clears any bid state and resumes loading. Win and loss
 * notices fill macros in their URLs, store the filled URL back and send it as a string request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 各个激励视频 Ad（优量汇、广点通）基类
 */

public abstract class BiddingRewardVideoAd extends BaseRewardAd {

    /**
     * Shared codes: PRICE_UNKNOWN marks an eCpm that applyPrice must ignore, and TYPE_BIDDING and
     * MODE_BIDDING are compared against adType and biddingMode to choose the bidding paths.
     */
    public interface BiddingConstants {
        int PRICE_UNKNOWN = -1;
        int TYPE_SECOND = 2;
        int TYPE_THIRD = 3;
        int TYPE_FOURTH = 4;
        int TYPE_BIDDING = 5;
        int MODE_BIDDING = 1;
    }

    // 竞价回传链接中的宏
    public static final String AUCTION_PRICE_MACRO = "${AUCTION_PRICE}";
    public static final String HIGHEST_LOSS_PRICE_MACRO = "${HIGHEST_LOSS_PRICE}";
    public static final String AUCTION_LOSS_MACRO = "${AUCTION_LOSS}";
    public static final String AUCTION_SEAT_ID_MACRO = "${AUCTION_SEAT_ID}";

    /**
     * Held weakly so the ad does not keep an Activity alive; getActivity refills it once the
     * referent is gone.
     */
    public WeakReference<Activity> activityRef;
    public final int biddingMode;

    public BiddingRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, AdEventListener adEventListener,
                                AdLoadStrategy popupConfig, String adId) {
        super(context, adSource, positionItem, adEventListener, popupConfig, adId);
        this.biddingMode = AdFeatureConfig.getInstance().getBiddingMode();
        // Primes activityRef at construction, so later hasActivity checks can start from a cached
        // value.
        getActivity();
    }

    /**
     * Static forwards to this ad's finishBid, reportError and reportBidResult.
     */
    public static void callFinishBid(BiddingRewardVideoAd ad) {
        ad.finishBid();
    }

    public static void callReportError(BiddingRewardVideoAd ad, String errorInfo) {
        ad.reportError(errorInfo);
    }

    public static void callReportBidResult(BiddingRewardVideoAd ad, String adSource, Double price, String sdkVersion, String sdkKey) {
        ad.reportBidResult(adSource, price, sdkVersion, sdkKey);
    }

    /**
     * The bid price comes from one of three sources. For a bidding-type ad in bidding mode, the
     * stored bidPrice is re-applied. For a bidding-type ad in any other mode, eCpm is divided by
     * 100. For any other ad type, the price string is parsed.
     */
    public void applyPrice(int eCpm, String price) {
        if (adType == BiddingConstants.TYPE_BIDDING) {
            if (biddingMode == BiddingConstants.MODE_BIDDING) {
                // 竞价模式，使用已有的 bidPrice
                if (bidPrice != null) {
                    setBidPrice(bidPrice);
                }
            } else {
                // 普通模式
                if (eCpm != BiddingConstants.PRICE_UNKNOWN) {
                    // Dividing by 100.0 keeps the fraction, so an eCpm of 1550 gives 15.5, not 15.
                    setBidPrice(eCpm / 100.0D);
                }
            }
        } else {
            // A null or non-numeric price makes Double.valueOf throw; the exception is swallowed
            // and setBidPrice is not called.
            try {
                setBidPrice(Double.valueOf(price));
            } catch (Exception ex) {
            }
        }
    }

    public Activity getActivity() {
        // Refetches when nothing is cached or the referent has been collected: first the Activity
        // behind context, then the top Activity. If both are null, a reference to null is cached
        // and null is returned, and the next call tries again.
        if (activityRef == null || activityRef.get() == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(activity);
        }
        return activityRef.get();
    }

    @Override
    public void onLoaderPrepared(AdLoader loader) {
        super.onLoaderPrepared(loader);
        // The bidding is finished through the subclass hook only when bidding is enabled but not
        // run in bidding mode.
        if (isBidEnabled() && !isBiddingMode()) {
            finishBidding();
        }
    }

    /**
     * 竞胜成功回传
     */
    @Override
    public void reportWin() {
        // Sent only for a bidding-type ad in bidding mode that has a win URL.
        if (winNoticeUrl != null && adType == BiddingConstants.TYPE_BIDDING && biddingMode == BiddingConstants.MODE_BIDDING) {
            // The price is scaled by 100 in BigDecimal, so no double product rounding reaches the
            // URL; a price of 12.34 becomes 1234.00.
            String url = winNoticeUrl.replace(AUCTION_PRICE_MACRO, BigDecimal.valueOf(getPrice()).multiply(BigDecimal.valueOf(100)).toString());
            // A highestLossPrice of 0 leaves that macro empty. Because the filled URL replaces
            // winNoticeUrl, a second call finds no macros left and resends the same URL.
            url = url.replace(HIGHEST_LOSS_PRICE_MACRO, highestLossPrice == 0 ? "" : String.valueOf(highestLossPrice));
            this.winNoticeUrl = url;
            AdLogger.info(this.tag, "竞价成功回传：二价Ecpm(分):" + highestLossPrice + ", url : " + winNoticeUrl);

            StringRequest request = (StringRequest) StringRequest.newBuilder(AdSdkFacade.getAppContext())
                    .url(winNoticeUrl)
                    .onSuccess(response -> AdLogger.info(this.tag, "竞价成功回传成功"))
                    .onError(error -> AdLogger.info(this.tag, "竞价成功回传失败"))
                    .build();
            // The outcome of the request is only logged and changes no state.
            request.dispatch();
        }
    }

    /**
     * 竞价失败回传
     *
     * @param winnerSspName 替换 ${AUCTION_SEAT_ID}
     * @param maxEcpm       替换 ${AUCTION_PRICE}，为 0 时替换为空
     * @param curPosId      替换 ${AUCTION_LOSS}
     */
    public void reportLoss(String winnerSspName, int maxEcpm, int curPosId) {
        // Same gate as reportWin. The macros are filled with String.replace, so a null
        // winnerSspName throws NullPointerException before any request is sent.
        if (lossNoticeUrl != null && adType == BiddingConstants.TYPE_BIDDING && biddingMode == BiddingConstants.MODE_BIDDING) {

            // A maxEcpm of 0 is sent as an empty value, and 850 is sent as the text 850.
            String price = maxEcpm == 0 ? "" : String.valueOf(maxEcpm);

            AdLogger.info(this.tag + "_GDT", "竞价失败回传,原始链接：" + lossNoticeUrl + ", ${AUCTION_PRICE} : " + price + ", ${AUCTION_SEAT_ID}: " + winnerSspName + ", ${AUCTION_LOSS}: " + curPosId);

            String url = lossNoticeUrl.replace(AUCTION_PRICE_MACRO, price).replace(AUCTION_SEAT_ID_MACRO, winnerSspName).replace(AUCTION_LOSS_MACRO, String.valueOf(curPosId));

            this.lossNoticeUrl = url;
            AdLogger.info(this.tag + "_GDT", "竞价失败回传：一价Ecpm(分):" + maxEcpm + ", url : " + lossNoticeUrl);

            StringRequest request = (StringRequest) StringRequest.newBuilder(AdSdkFacade.getAppContext())
                    .url(lossNoticeUrl)
                    .onSuccess(response -> AdLogger.info(this.tag + "_GDT", "竞价失败回传成功"))
                    .onError(error -> AdLogger.info(this.tag + "_GDT", "竞价失败回传失败"))
                    .build();
            request.dispatch();
        }
    }

    @Override
    public void requestBidding() {
        // Both non-bidding branches clear bidResponse and bidPrice so that no earlier bid remains,
        // then resume loading without a bid request.
        if (adType == BiddingConstants.TYPE_BIDDING) {
            if (biddingMode == BiddingConstants.MODE_BIDDING) {
                // The buyer token is fetched on the main thread. An empty token moves to a
                // background thread, which reports error 504 and finishes the bid instead of
                // sending a request.
                MainThreadRunner.post(() -> {
                    String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                    if (TextUtils.isEmpty(token)) {
                        AsyncRunner.execute(() -> {
                            reportError("504-token为空");
                            finishBid();
                        });
                    } else {
                        GdtBidder.getInstance().requestBidding(appId, posId, token, null, getSessionId(), new BidResponseCallback(this));
                    }
                });
            } else {
                bidResponse = null;
                bidPrice = null;
                continueLoading();
            }
        } else {
            bidResponse = null;
            bidPrice = null;
            continueLoading();
        }
    }

    public abstract void finishBidding();

    @Override
    public InteractionListener wrapListener(InteractionListener origin) {
        return new InteractionListenerWrapper(origin);
    }

    /**
     * 反射获取广点通广告主信息
     */
    public JSONObject parseGdtAdInfo(Object rewardVideo) throws Throwable {
        AdLogger.info(tag, "开始处理广告主信息");
        long start = System.currentTimeMillis();
        Object info = AdReflector.reflect("GDT", rewardVideo);
        long costTime = System.currentTimeMillis() - start;

        JSONObject jo = null;
        if (info != null) {
            jo = (JSONObject) info;
        }
        AdLogger.info("ygsdk_DEBUGGING", "广告主信息反射" + (info != null ? "成功" : "失败") + "(耗时：" + costTime + "ms)");
        return jo;
    }

    @Override
    public void reflectAdInfo() {
        // Maps raw GDT fields to report keys: txt becomes title, and the ext string, parsed as
        // JSON, supplies pkg_name and appname. The company name is taken from corporation_name, or
        // from ext.app_channel_info.author_name when that is empty.
        JSONObject jo = null;
        try {
            JSONObject rawInfo = (JSONObject) getAdInfo();
            if (rawInfo != null) {
                jo = new JSONObject();
                String corporationName = rawInfo.optString("corporation_name", null);

                jo.put("desc", rawInfo.optString("desc", null));
                jo.put("title", rawInfo.optString("txt", null));
                // If ext is not valid JSON, this constructor throws after desc and title are
                // already in jo, and the finally block still reports that partial object.
                JSONObject ext = new JSONObject(rawInfo.optString("ext", "{}"));
                jo.put("package_name", ext.optString("pkg_name", null));
                jo.put("app_name", ext.optString("appname", null));
                if (TextUtils.isEmpty(corporationName)) {
                    JSONObject appChannelInfo = ext.optJSONObject("app_channel_info");
                    if (appChannelInfo != null) {
                        corporationName = appChannelInfo.optString("author_name");
                    }
                }
                jo.put("developer_name", corporationName);
            }

            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.debug(tag, "反射广点通：" + (jo == null ? "null" : jo.toString()));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AdLogger.error(null, "反射广点通，出现异常");
        } finally {
            // Runs even after an exception and pushes whatever jo holds. JSONObject.put drops keys
            // whose value is null, so such keys reach the report helper as null through optString.
            if (jo != null) {
                AdReportHelper.setAppName(jo.optString("app_name", null));
                AdReportHelper.setCompanyName(jo.optString("developer_name", null));
                AdReportHelper.setPackageName(jo.optString("package_name", null));
                AdReportHelper.setSubTitle(jo.optString("desc", null));
                AdReportHelper.setTitle(jo.optString("title", null));
            }
        }

        // 设置插件版本号
        try {
            // Kept in its own try so that a failure reading the plugin version cannot affect the
            // advertiser fields above.
            String pluginVersion = String.valueOf(SDKStatus.getPluginVersion());
            AdReportHelper.setPluginVersion(pluginVersion);
        } catch (Throwable ignore) {
        }

    }

    public void notifyShowFailed(int errorCode, String errorMsg) {
        if (adListener != null) {
            // Listeners that implement AdShowErrorListener receive the error code and message;
            // others only get the bare failure callback.
            if (adListener instanceof AdShowErrorListener) {
                ((AdShowErrorListener) adListener).onAdShowFailed(new AdErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public void reportDefaultLoss() {
        // Delegates to reportLoss with winnerName, positionIndex and a fixed 1, so the same type,
        // mode and URL gate applies.
        String sspName = winnerName;
        reportLoss(sspName, positionIndex, 1);
    }

    public void saveRequestId(Map<String, Object> map) {
        if (map != null) {
            // Only a String request_id is stored; a missing key or a value of another type is
            // ignored.
            Object object = map.get("request_id");
            if (object instanceof String) {
                AdReportHelper.setRequestId((String) object);
            }
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean isBiddingMode() {
        return biddingMode == BiddingConstants.MODE_BIDDING;
    }

    @Override
    public boolean hasActivity() {
        return getActivity() != null;
    }

    @Override
    public void onLoaderReady(AdLoader loader) {
        super.onLoaderReady(loader);
        if (isBidEnabled() && !isBiddingMode()) {
            // Reports code 1 when the loaded source is named GDT and 2 for any other source, and
            // only when bidding is enabled outside bidding mode.
            reportAdSource(loader.getAdData().getSourceName().equals("GDT") ? "1" : "2", positionIndex);
        }
    }


    public abstract void reportAdSource(String code, int positionIndex);

    public String getUnitId() {
        return ((AdDataInfo) getAdData()).getUnitId();
    }

    @Override
    public RewardListener wrapRewardListener(RewardListener origin) {
        return new RewardListenerWrapper(origin);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceMapper.map(this);
    }

    public RewardVideoAD createRewardVideoAd(Context context, String posID, RewardVideoADListener listener, String mediaExtra) {
        Boolean b = null;
        // personalizedAd 0 leaves the flag unset, so a constructor without it is used; 1 passes
        // false, and any other value passes true.
        if (personalizedAd != 0) {
            b = personalizedAd != 1;
        }
        RewardVideoAD ad;
        if (TextUtils.isEmpty(mediaExtra)) {
            if (b == null) {
                ad = new RewardVideoAD(context, posID, listener);
            } else {
                ad = new RewardVideoAD(context, posID, listener, b);
            }
        } else {
            if (b != null) {
                ad = new RewardVideoAD(context, posID, listener, b, mediaExtra);
            } else {
                // With media extra but no explicit flag, true is passed, because this constructor
                // requires the boolean.
                ad = new RewardVideoAD(context, posID, listener, true, mediaExtra);
            }
        }

        // 设置服务端验证数据选项
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                // 验证奖励发放的用户ID
                .setUserId(getServerUserId())
                // 验证奖励发放附加信息
                .setCustomData(getServerCustomData())
                .build();

        // 传入服务端验证数据选项
        ad.setServerSideVerificationOptions(options);

        return ad;
    }
}
