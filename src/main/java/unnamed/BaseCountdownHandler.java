/*
 * Drives a per-second countdown by posting to a main-thread Handler. start calls onTick with the
 * current value and, while that value is above 0, schedules itself again with one less after 1000
 * ms. cancel removes every pending post, which breaks the chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts down once a second on the main thread, from the start value to 0, calling onTick with
 * each value (0 last).
 */
public abstract class BaseCountdownHandler {
    public final TextView countdownText;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseCountdownHandler(TextView countdownText) {
        this.countdownText = countdownText;
    }

    public abstract void onTick(int second);

    public void start(int seconds) {
        onTick(seconds);
        if (seconds > 0) {
            handler.postDelayed(() -> start(seconds - 1), 1000);
        }
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
