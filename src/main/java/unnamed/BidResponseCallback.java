/*
 * Turns one bid answer into the state of a BiddingRewardVideoAd, then resumes or ends that ad's
 * load. Both outcomes report through the ad class's static helpers. Only a successful bid writes
 * the ad's fields, and then continueLoading is posted to the main thread.
 */
package unnamed;

import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

/**
 * The answer of a GDT server-to-server bid for one loader. A bid (the first bid of the first
 * seat, price in cents per mille) sets the loader's bid price, the token the network loads with
 * and the win/loss notice URLs, and the load goes on; no bid (no seat, no bid or price 0) or a
 * failure ends the loader's bid and the group goes on.
 */
public class BidResponseCallback implements ConfigCallback<GDTS2SBiddingBean.Resp> {
    private final BiddingRewardVideoAd ad;

    public BidResponseCallback(BiddingRewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(GDTS2SBiddingBean.Resp resp) {
        // Guards every level, so a null response, a response with no seat or an empty first seat
        // all give null instead of throwing.
        GDTS2SBiddingBean.Bid bid = resp != null && resp.getSeatbidCount() > 0 && resp.getSeatbid(0).getBidCount() > 0
                ? resp.getSeatbid(0).getBid(0) : null;
        if (bid == null || bid.getPrice() <= 0) {
            BiddingRewardVideoAd.callReportError(ad, "no bid" + (resp != null && !resp.getNbr().isEmpty() ? ": " + resp.getNbr() : ""));
            BiddingRewardVideoAd.callFinishBid(ad);
            return;
        }
        // Converts cents to whole units, e.g. a price of 1250 becomes 12.5.
        ad.bidPrice = bid.getPrice() / 100.0D;
        ad.bidResponse = resp.getToken();
        ad.winNoticeUrl = bid.getNurl();
        ad.lossNoticeUrl = bid.getLurl();
        BiddingRewardVideoAd.callReportBidResult(ad, GDTAdSdk.SDK_NAME, ad.bidPrice, String.valueOf(SDKStatus.getPluginVersion()), ad.appId);
        ad.applyPrice(BiddingRewardVideoAd.BiddingConstants.PRICE_UNKNOWN, null);
        // Loading resumes only after bidPrice, the token and both notice URLs are set, so
        // continueLoading sees them all.
        MainThreadRunner.post(ad::continueLoading);
    }

    @Override
    public void onFail(String message) {
        BiddingRewardVideoAd.callReportError(ad, message);
        BiddingRewardVideoAd.callFinishBid(ad);
    }
}
