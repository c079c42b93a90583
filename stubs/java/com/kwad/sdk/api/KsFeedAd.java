// Stand-in for the Kuaishou ad SDK, which the registry does not serve: no ad service is reached;
// loads answer with a placeholder ad (README: Stand-ins).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

/**
 * A placeholder feed ad (template): getFeedView is the placeholder view, which reports onAdShow
 * when attached, onAdClicked when tapped and onDislikeClicked from its close mark.
 */
public class KsFeedAd {
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = PlaceholderAd.view(context, "Kuaishou",
                    () -> {
                        if (listener != null) listener.onAdShow();
                    },
                    () -> {
                        if (listener != null) listener.onAdClicked();
                    },
                    () -> {
                        if (listener != null) listener.onDislikeClicked();
                    });
        }
        return feedView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Ignores the flag, while the real SDK mutes or unmutes the feed ad's video.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
