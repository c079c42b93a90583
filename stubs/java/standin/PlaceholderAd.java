// Stand-in support shared by the ad-network stand-ins (Pangle/CSJ, GDT, Kuaishou, Baidu), whose
// ad services this build does not have: the placeholder ad (a solid view that says it is an ad),
// load answers posted to the main thread, and a full-screen placeholder put up over an activity.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

public final class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Runs the answer of a load call on the main thread, after the call has returned. */
    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    /**
     * The placeholder ad view: a grey block labelled as an ad of the network. onShown runs the
     * first time the view is attached to a window, onClick when it is tapped, onClose when its
     * close mark is tapped (no close mark when onClose is null). Any of them may be null.
     */
    public static View view(Context context, String network, Runnable onShown, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFFDDDDDD);
        root.setMinimumHeight(dp(context, 90));
        TextView label = new TextView(context);
        label.setText("广告 Ad · " + network);
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        root.setOnClickListener(v -> run(onClick));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.DKGRAY);
            close.setPadding(dp(context, 8), 0, dp(context, 8), 0);
            close.setOnClickListener(v -> onClose.run());
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (onShown != null) {
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onShown.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return root;
    }

    /**
     * Puts a full-screen placeholder up over the given activity (or, for any other context, the
     * top activity) and runs onShown; a tap on it runs onClick; closing it (its close mark or
     * Back) runs onClose. Returns false, running nothing, when there is no activity to show on.
     */
    public static boolean showFullScreen(Context context, String network, Runnable onShown, Runnable onClick, Runnable onClose) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, network, null, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> run(onClose));
        dialog.show();
        run(onShown);
        return true;
    }

    private static void run(Runnable r) {
        if (r != null) {
            r.run();
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
