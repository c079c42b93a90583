/*
 * Attaches a one-shot detach listener to a frame view and runs the given clean-up when that frame
 * leaves its window.
 */
package unnamed;

import android.view.View;

/** Runs a clean-up once a view leaves its window (an ad view is destroyed with its frame). */
public final class ViewDetachHelper {
    private ViewDetachHelper() {
    }

    /** Watches {@code frame}; when it is detached, {@code onDetach} runs once (it frees {@code adView}). */
    public static void watchDetach(View frame, View adView, Runnable onDetach) {
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself before running the clean-up, so a later re-attach
                // and detach don't run it again. A frame that is never attached and then detached
                // never fires.
                v.removeOnAttachStateChangeListener(this);
                onDetach.run();
            }
        });
    }
}
