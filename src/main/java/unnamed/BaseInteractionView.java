/*
 * Extends the banner render style for popups. Once setNativeDate has filled the views, it calls
 * the showCountdown hook, which does nothing unless a subclass overrides it. startCountdown
 * cancels any handler already running, replaces it, and counts down from three seconds.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A render style for interaction (popup) ads: the banner style's views plus a countdown that
 * starts when the ad is shown.
 */
public abstract class BaseInteractionView extends BannerStyleBase {
    public static final int COUNTDOWN_SECONDS = 3;
    public BaseCountdownHandler countdownHandler;

    public BaseInteractionView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract int getViewType();

    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return getSubTitleView();
    }

    public TextView getCountdownText() {
        return null;
    }

    public void showCountdown() {
    }

    @Override
    public void setNativeDate(AdRenderer<?> ad) {
        super.setNativeDate(ad);
        showCountdown();
    }

    public void startCountdown(BaseCountdownHandler handler) {
        if (countdownHandler != null) {
            countdownHandler.cancel();
        }
        countdownHandler = handler;
        handler.start(COUNTDOWN_SECONDS);
    }
}
