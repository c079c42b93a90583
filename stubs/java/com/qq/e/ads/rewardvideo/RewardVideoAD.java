// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder reward video: loadAD answers onADLoad and onVideoCached; showAD puts a full-screen
 * placeholder up over the activity it was made with (else the top activity): onADShow and
 * onADExpose, onADClick when tapped, and on close onADClose, then the reward, onReward. With no
 * activity to show on it answers onError.
 */
public class RewardVideoAD extends LiteAbstractAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    /**
     * The options are dropped, while the real SDK passes them to its server-side reward callback.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /**
     * Never fails or reaches a server, and onVideoComplete never fires, though the real SDK sends
     * it when the video ends.
     */
    public void loadAD() {
        PlaceholderAd.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = PlaceholderAd.showFullScreen(context, "GDT",
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                listener::onADClick,
                () -> {
                    listener.onADClose();
                    Map<String, Object> info = new HashMap<>();
                    info.put("transId", "");
                    listener.onReward(info);
                });
        if (!shown) {
            listener.onError(new AdError(-1, "no activity to show the ad on"));
        }
    }
}
