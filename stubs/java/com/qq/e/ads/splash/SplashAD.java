// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;

import standin.PlaceholderAd;

/**
 * A placeholder splash: fetchAdOnly answers onADLoaded; showAd puts the placeholder view into the
 * container (onADPresent, then onADExposure once attached), a tap reports onADClicked and its
 * close mark removes it and reports onADDismissed. There is no countdown.
 */
public class SplashAD extends LiteAbstractAD {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        // The expiry is fixed at 30 minutes from now: an elapsedRealtime of 1,000 ms gives
        // 1,801,000. The real SDK takes it from the served ad.
        PlaceholderAd.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L));
    }

    public void showAd(ViewGroup container) {
        View[] view = new View[1];
        view[0] = PlaceholderAd.view(container.getContext(), "GDT", listener::onADExposure, listener::onADClicked, () -> {
            container.removeView(view[0]);
            listener.onADDismissed();
        });
        listener.onADPresent();
        container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
