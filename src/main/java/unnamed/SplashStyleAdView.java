/*
 * Renders a splash-style ad from layout yg_sdk_splash_style_layout_1, with a blurred copy of the
 * banner image behind it and a three-second ring countdown that clicks the close button when it
 * ends. setNativeDate drives the flow. It looks up the close, progress and background views,
 * builds closeAnimator, and lets the base class bind the ad. showOtherLayout then reveals the
 * secondary layout and posts adjustBackgroundAndStart, so that it runs once measured sizes exist.
 * After cancelAnimation drops closeAnimator, adjustBackgroundAndStart starts nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.CircleProgressView2;

import java.util.concurrent.TimeUnit;

public class SplashStyleAdView extends BannerStyleBase {
	public View closeButton;
	public ImageView backgroundImage;
	public CircleProgressView2 progressView;
	public ValueAnimator closeAnimator;

	public SplashStyleAdView(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	public View getCloseView() {
		return closeButton;
	}

	@Override
	public TextView getTitleView() {
		return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
	}

	@Override
	public TextView getSubtitleView() {
		return rootView.findViewById(R.id.ad_subtitle);
	}

	@Override
	public ImageView getIconView() {
		return rootView.findViewById(R.id.ad_icon);
	}

	@Override
	public void loadBlurredBackground() {
		BannerRender backgroundRender = new BannerRender(getBannerContainer()) {
			@Override
			public void tryAndShow(Bitmap originalBitmap, @NonNull ImageView target) {
				// The base rendering runs first. The blurred copy then fills backgroundImage,
				// which is hidden instead when blurBitmap returns null.
				super.tryAndShow(originalBitmap, target);
				Bitmap output = blurBitmap(target.getContext(), originalBitmap);
				if (output != null) {
					backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					backgroundImage.setImageBitmap(output);
				} else {
					ViewUtils.hide(backgroundImage);
				}
			}
		};
		backgroundRender.setImageStyle(1);
		renderBanner(backgroundRender);
	}

	@Override
	public ViewGroup getBannerContainer() {
		return rootView.findViewById(R.id.fl_ad_img);
	}

	public void adjustBackgroundAndStart() {
		if (rootView != null) {
			// The ratio is height over width. For example, 2340 / 1080 ≈ 2.17 exceeds 16/9 ≈ 1.78,
			// so the background shows. A zero width gives Infinity, which also shows it, unless
			// the height is zero too; then NaN fails the test and the background is hidden.
			float imageRatio = rootView.getMeasuredHeight() * 1f / rootView.getMeasuredWidth();
			if (imageRatio > 16 * 1f / 9) {
				ViewUtils.show(backgroundImage);
			} else {
				ViewUtils.hide(backgroundImage);
			}
		}
		if (closeAnimator != null) {
			closeAnimator.start();
		}
	}

	public void showOtherLayout() {
		ViewGroup imageContainer = getBannerContainer();
		View otherLayout = rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
		otherLayout.setVisibility(View.VISIBLE);
		// Posting delays the measurement until the view has been laid out, because the measured
		// sizes may still be zero before then.
		imageContainer.post(new Runnable() {
			@Override
			public void run() {
				adjustBackgroundAndStart();
			}
		});
	}

	@Override
	public void setNativeDate(AdRenderer<?> adRenderer) {
		// The background render in loadBlurredBackground and the animator listeners both read
		// these fields, so these lookups must come before either can run.
		progressView = rootView.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
		closeButton = rootView.findViewById(R.id.close_btn);
		backgroundImage = rootView.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
		Context context = progressView.getContext();
		int progressSize = context.getResources().getDimensionPixelOffset(R.dimen.yg_sdk_splash_style_close_progress_width);
		progressView.setProcessColor(ContextCompat.getColor(context, R.color.yg_sdk_splash_style_close_progress_color));
		progressView.setProcessWidth(progressSize);
		ViewGroup.LayoutParams params = closeButton.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
			// Each margin is half the ring's stroke width, truncated. For example, a 9 px stroke
			// gives 4 px on every side.
			int margin = (int) (progressSize / 2f);
			marginParams.setMargins(margin, margin, margin, margin);
			closeButton.setLayoutParams(params);
		}
		// The animated value runs from 0 to 1 over three seconds and is passed to progressView on
		// every frame.
		closeAnimator = ValueAnimator.ofFloat(0, 1);
		closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object obj = animation.getAnimatedValue();
				float progress = (float) obj;
				progressView.updateProcess(progress);
			}
		});
		closeAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Reaching the end simulates a tap on the close button, so the ad closes through
				// the same path as a user click.
				getCloseButtonOf(SplashStyleAdView.this).performClick();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		closeAnimator.setDuration(TimeUnit.SECONDS.toMillis(3));
		super.setNativeDate(adRenderer);
		// The animator is attached only after the base class binds the ad. It starts later, in
		// adjustBackgroundAndStart, not here.
		progressView.setAnimator(closeAnimator);
		showOtherLayout();
	}

	public void cancelAnimation() {
		if (closeAnimator != null) {
			// Listeners are removed before cancel because ValueAnimator.cancel also delivers
			// onAnimationEnd, which would otherwise click the close button.
			closeAnimator.removeAllUpdateListeners();
			closeAnimator.removeAllListeners();
			closeAnimator.cancel();
			closeAnimator = null;
		}
	}

	@Override
	@NonNull
	public View getOtherLayout() {
		return rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
	}

	@Override
	public int getLayoutId() {
		return R.layout.yg_sdk_splash_style_layout_1;
	}

	@Override
	public TextView getActionButton() {
		return rootView.findViewById(R.id.default_btn);
	}

	@Override
	public ImageView getAdTagView() {
		return rootView.findViewById(R.id.ad_tag);
	}

	@Override
	public ImageView getExtraImageView() {
		return null;
	}

	public static ImageView getBackgroundImage(SplashStyleAdView view) {
		return view.backgroundImage;
	}

	public static View getCloseButtonOf(SplashStyleAdView view) {
		return view.closeButton;
	}

	public static CircleProgressView2 getProgressViewOf(SplashStyleAdView view) {
		return view.progressView;
	}

	public Bitmap blurBitmap(Context context, Bitmap bitmap) {
		RenderScript rs = null;
		Bitmap outputBitmap;
		try {
			// The output has the input's size in ARGB_8888. The blur radius of 5 lies within the 0
			// to 25 range that ScriptIntrinsicBlur accepts.
			outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			rs = RenderScript.create(context.getApplicationContext());

			Allocation input = Allocation.createFromBitmap(rs, bitmap);
			Allocation output = Allocation.createFromBitmap(rs, outputBitmap);
			ScriptIntrinsicBlur gaussianBlurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			gaussianBlurScript.setRadius(5); // 模糊度
			gaussianBlurScript.setInput(input);
			gaussianBlurScript.forEach(output);
			output.copyTo(outputBitmap);
			Canvas canvas = new Canvas(outputBitmap);
			canvas.drawColor(Color.parseColor("#80666666"));
		} catch (Exception ignore) {
			outputBitmap = null;
		} finally {
			if (rs != null) {
				rs.destroy();
			}
		}
		return outputBitmap;
	}
}
