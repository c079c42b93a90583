/*
 * Static helpers that build or start view animations: a rotate-then-scale sequence, fades combined
 * with scaling, a horizontal shake, vertical slides and an animated height change, plus a bundle
 * for shared-element activity transitions. The factory methods that take a Context only return an
 * AnimationSet, and the caller must start it on a view. The other methods start their animation
 * directly. The three interpolator fields are shared static instances used by animateRotateScale.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the constructor always throws, so no instance can be made.
 */
public class AnimationHelper {
    public static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    public static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 makes the scale overshoot past its target far more than the default tension
     * does.
     */
    public static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    public AnimationHelper() {
        // The message is a Chinese phrase asking why this class is being instantiated.
        throw new UnsupportedOperationException("为什么要new我");
    }

    /**
     * Runs a 250 ms full rotation, then scales both axes from 0.2 to 1 together for another 250
     * ms, so the sequence lasts 500 ms.
     */
    public static void animateRotateScale(TextView textView, AnimatorListenerAdapter adapter) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "rotation", 0, 360);
        animator.setDuration(250);
        animator.setInterpolator(accelerateInterpolator);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(textView, "scaleX", 0.2f, 1);
        animatorX.setDuration(250);
        animatorX.setInterpolator(overshootInterpolator);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(textView, "scaleY", 0.2f, 1);
        animatorY.setDuration(250);
        animatorY.setInterpolator(overshootInterpolator);
        // The listener sits on the Y scale, which ends together with the X scale, so its end
        // callback marks the end of the whole sequence.
        animatorY.addListener(adapter);

        // Both scale animators start only after the rotation has finished.
        set.play(animatorX).with(animatorY).after(animator);
        set.start();
    }

    public static AnimationSet createFadeShrink(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        Animation alpha = new AlphaAnimation(1f, 0f);
        // Pivots at half of the view's own width and height, so the view shrinks towards its
        // centre.
        Animation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // The fade finishes at 100 ms while the shrink continues to 150 ms.
        alpha.setDuration(100L);
        scale.setDuration(150L);

        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setInterpolator(new OvershootInterpolator());

        return set;
    }

    /**
     * 左右抖动
     *
     * @param view the view to shake
     */
    public static void shake(View view) {
        // Moves from 0 to -5 pixels along X, that is, 5 pixels to the left.
        TranslateAnimation animation = new TranslateAnimation(0, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100L);
        // Three repeats in REVERSE mode give four 100 ms passes (out, back, out, back), so the
        // view ends where it started.
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(animation);
    }

    /**
     * 向下滑出
     *
     * @param context the context
     * @return the animation set
     */
    public static AnimationSet createSlideInFromBottom(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Offsets are fractions of the view's own size: Y moves from 0 to 1, from its place to one
        // full height below.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(250L);
        set.addAnimation(animation);
        return set;
    }

    /**
     * 从底部滑入
     *
     * @param context the context
     * @return the animation set
     */
    public static AnimationSet createSlideInFromTop(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Y moves from one full height below (1) up to its laid-out place (0).
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250L);
        set.addAnimation(animation);
        return set;
    }

    public static AnimationSet createBounceScale(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

        ScaleAnimation scaleAnimation
                = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Only the scale is added to the set; it grows from half size about the centre over 3
        // seconds with a bounce.
        scaleAnimation.setDuration(3000);
        // Fill-after keeps the full-size end state once the animation stops.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());

        set.addAnimation(scaleAnimation);
        return set;
    }

    public static AnimationSet createFadeScaleIn(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        Animation alpha = new AlphaAnimation(0f, 1f);
        Animation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alpha.setDuration(100L);
        scale.setDuration(150L);

        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setInterpolator(new BounceInterpolator());

        return set;
    }

    /**
     * Make shared element bundle.
     *
     * @param activity    the activity.
     * @param view        the view
     * @param elementName the element name
     * @return the bundle.
     */
    public static Bundle makeSharedElementBundle(Activity activity, View view, String elementName) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        // With a null view the array is empty, and the transition bundle names no shared element.
        if (view != null) {
            pairs.add(Pair.create(view, elementName));
        }

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                pairs.toArray(new Pair[pairs.size()]));
        return options.toBundle();
    }

    /**
     * Animate height.
     *
     * @param view     the view
     * @param end      the end
     * @param duration the duration
     * @param listener the listener
     */
    public static void animateHeight(View view, final int end, long duration, Animator.AnimatorListener listener) {
        // The start height is read when the call is made, so the view should already be laid out.
        final int start = view.getHeight();

        // Counts 1 to 100 as a percentage rather than animating the height directly; the listener
        // maps each value onto start..end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, start 200 and end 400 at value 50 give fraction 0.5, and
                // IntEvaluator gives 200 + 0.5 × 200 = 300; the value 100 gives exactly end.
                float fraction = (int) animation.getAnimatedValue() / (float) 100;

                IntEvaluator evaluator = new IntEvaluator();
                // Writing the layout height has no effect until requestLayout asks for a new
                // layout pass.
                view.getLayoutParams().height = evaluator.evaluate(fraction, start, end);
                view.requestLayout();
            }
        });

        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();
    }
}
