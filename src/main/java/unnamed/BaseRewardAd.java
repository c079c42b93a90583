package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The base of the networks' S2S bidding loaders (BiddingRewardVideoAd and its kind, a later
 * issue): the bid is won first, and only the winner fetches its ad (startFill). This part holds
 * only what the compare groups call.
 */
public abstract class BaseRewardAd extends AdLoader {

    public BaseRewardAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                        AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        super(context, adSource, config, listener, strategy, physicalPosId);
    }

    /** Fetches the ad of a won S2S bid (by default: a plain load). */
    public void startFill() {
        load();
    }
}
