// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder express ad view: render() fills it with the placeholder and answers
 * onRenderSuccess; it reports onADExposure once attached, onADClicked when tapped, and its close
 * mark removes it and reports onADClosed. Its bound data reports an eCPM of 0.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return 0;
            }

            @Override
            public String getECPMLevel() {
                return "";
            }
        };
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Never reports onRenderFail, which the real view sends when rendering fails, and each call
     * posts onRenderSuccess again.
     */
    public void render() {
        if (getChildCount() == 0) {
            addView(PlaceholderAd.view(getContext(), "GDT",
                    () -> listener.onADExposure(this),
                    () -> listener.onADClicked(this),
                    () -> {
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(this);
                        }
                        listener.onADClosed(this);
                    }));
        }
        PlaceholderAd.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * Bidding notices are dropped, while the real view passes them on.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
