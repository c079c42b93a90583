/*
 * Interstitial-style ad view that binds a fixed layout and, in its constructor, starts an endless
 * pulse on the bottom button. Each accessor looks its view up by id in rootView on every call or
 * returns null for parts this layout lacks. showCountdown starts the base countdown with
 * CountdownHandler, whose ticks write the seconds into the action button. That button shares its
 * id with bottomButton, so the text replaces the button text set in setNativeDate until the count
 * ends.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class SceneInteractionView extends BaseInteractionView {

    public LinearLayout countdownTitleLayout;
    public ImageView sceneTitleImage;
    public TextView bottomButton;

    public SceneInteractionView(Context context, ViewGroup parentView) {
        super(context, parentView);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        countdownTitleLayout = rootView.findViewById(R.id.ll_countdown_title);
        sceneTitleImage = rootView.findViewById(R.id.scene_title_iv);
        // Scales from 90% to 100% around the view's center. With REVERSE and INFINITE repeat, each
        // 200 ms grow is followed by a 200 ms shrink, giving one full pulse every 400 ms for as
        // long as the view exists.
        Animation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);
        bottomButton.setAnimation(animation);
        animation.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_12;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void showCountdown() {
        startCountdown(new CountdownHandler(getCountdownText()));
    }

    @Override
    public void setNativeDate(AdRenderer<?> fillManager) {
        super.setNativeDate(fillManager);
        if (fillManager != null) {
            // The button text comes from the renderer only when one is given; with null, the base
            // class still receives the call and the text stays as it was.
            bottomButton.setText(fillManager.getButtonText());
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        return bottomButton;
    }

    public class CountdownHandler extends BaseCountdownHandler {

        public CountdownHandler(TextView countdownText) {
            super(countdownText);
        }

        @Override
        public void onTick(int second) {
            TextView clickButton = getActionButton();
            if (clickButton != null) {
                // Example: second 3 shows "3秒". At 0 or below, the countdown title is hidden and
                // the scene title image shown instead, and the last seconds text is left on the
                // button. Nothing happens when the layout has no action button.
                if (second > 0) {
                    clickButton.setText(String.format("%d秒", second));
                } else {
                    countdownTitleLayout.setVisibility(View.GONE);
                    sceneTitleImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
