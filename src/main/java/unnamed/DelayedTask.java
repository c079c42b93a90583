/*
 * Base for a Runnable that posts itself to the Handler it was given, either at once or after a
 * delay; subclasses supply run(). The interval field is only stored and returned here, and neither
 * posting method reads it.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {

    public final long interval; // 执行的间隔
    public final long delay; // 延迟执行
    public Handler handler; // 执行任务的 Handler

    public DelayedTask(Handler handler, long delay, long interval) {
        this.handler = handler;
        this.delay = delay;
        this.interval = interval;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * 执行任务
     */
    public void post() {
        // A delay of zero or less uses plain post instead of postDelayed.
        if (getDelay() > 0) {
            handler.postDelayed(this, getDelay());
        } else {
            handler.post(this);
        }
    }

    public long getInterval() {
        return interval;
    }

    /**
     * 延迟执行
     *
     * @param delay 时间
     */
    public void postDelayed(long delay) {
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }
}
