/*
 * Abstract countdown timer driven by an Android Handler that posts itself tick messages. start
 * records the tick time and posts a tick. Each handled tick adds the real time since the last tick
 * to elapsed, then either calls onFinish once duration is reached or calls onTick and schedules
 * the next tick. pause folds the running time into elapsed and drops pending ticks, so a later
 * start resumes from there. The handler and the public methods share lastTick, elapsed and paused
 * under the instance lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时
 */
public abstract class CountdownTimer {
    public static final int MSG_TICK = 1;
    public final long duration;
    public final long interval;
    public long lastTick;
    public long elapsed;
    public boolean paused;
    public Handler handler;

    /**
     * @param duration 总时长，毫秒
     * @param interval 隔多少毫秒发送一次tick回调
     */
    public CountdownTimer(long duration, long interval) {
        elapsed = 0;
        paused = false;
        // The no-argument Handler binds to the looper of the thread that constructs the timer.
        handler = new Handler() {
            @Override
            public void handleMessage(Message m) {
                synchronized (CountdownTimer.this) {
                    // Drops a tick that was already queued when pause or cancel ran.
                    if (CountdownTimer.this.paused) {
                        return;
                    }

                    long lastTimeMills = lastTick;
                    lastTick = SystemClock.elapsedRealtime();
                    long delta = lastTick - lastTimeMills;
                    elapsed += delta;
                    if (CountdownTimer.this.duration <= elapsed) {
                        CountdownTimer.this.onFinish(elapsed);
                        return;
                    }
                    CountdownTimer.this.onTick(elapsed);
                    delta = CountdownTimer.this.duration - elapsed;
                    // With more than one interval left, the delay is aimed at the next multiple of
                    // interval: interval 1000, elapsed 2300, no time lost since lastTick gives
                    // 1000 - 300 = 700. Otherwise the delay is the remaining time, so the last
                    // tick lands on duration.
                    if (delta > CountdownTimer.this.interval) {
                        delta = CountdownTimer.this.lastTick + CountdownTimer.this.interval;
                        delta -= (SystemClock.elapsedRealtime() + elapsed % CountdownTimer.this.interval);
                    }
                    while (delta < 0) delta += CountdownTimer.this.interval;
                    sendMessageDelayed(obtainMessage(CountdownTimer.MSG_TICK), delta);
                }
            }

        };
        this.duration = duration;
        this.interval = interval;
    }

    /**
     * 暂停
     *
     * @return 暂停成功的定时器对象
     */
    public synchronized CountdownTimer pause() {
        if (paused) {
            return this;
        }
        paused = true;
        handler.removeMessages(MSG_TICK);
        long nowTick = SystemClock.elapsedRealtime();
        long delta = nowTick - lastTick;
        lastTick = nowTick;
        elapsed += delta;
        // Reports the elapsed value frozen at the moment of pausing.
        onTick(elapsed);
        return this;
    }

    /**
     * 启动定时器
     *
     * @return 启动成功的定时器对象
     */
    public synchronized CountdownTimer start() {
        paused = false;
        // When the time is already used up, onFinish fires at once and no tick is posted.
        if (duration <= elapsed) {
            onFinish(elapsed);
            return this;
        }
        lastTick = SystemClock.elapsedRealtime();
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * 重置计时状态
     */
    public synchronized void reset() {
        // Zeroing elapsed makes the next start count from the full duration.
        elapsed = 0;
        paused = false;
    }

    /**
     * 停止计时器
     */
    public synchronized void cancel() {
        // Unlike pause, the time since lastTick is not added to elapsed.
        paused = true;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized long currentElapsed() {
        // While running, adds the live time since the last tick to the stored elapsed.
        return paused ? elapsed : elapsed + SystemClock.elapsedRealtime() - lastTick;
    }

    /**
     * 时间流逝时的回调
     *
     * @param elapsed 已经消耗的时间，毫秒
     */
    public abstract void onTick(long elapsed);

    /**
     * 计时结束
     */
    public abstract void onFinish(long duration);
}
