/*
 * Turns a growing counter into a rate in counter units per millisecond, timed with
 * SystemClock.uptimeMillis. start and end give the average over a whole run, while update samples
 * the rate between calls spaced at least minInterval apart. getSpeed returns whichever rate was
 * computed last.
 */
package unnamed;

import android.os.SystemClock;

import com.liulishuo.filedownloader.IDownloadSpeed;

/**
 * 文件下载速度跟踪器，用于跟踪下载的实时速度
 */
public class SpeedTracker implements IDownloadSpeed.Monitor, IDownloadSpeed.Lookup {

    public int speed;
    public long sampleTime;
    public int minInterval = 1000;
    public long lastValue;
    public long startValue;
    public long startTime;
    public long lastUpdateTime;

    @Override
    public void start(long startValue) {
        startTime = SystemClock.uptimeMillis();
        this.startValue = startValue;
    }

    @Override
    public void end(long currentValue) {
        // Calling end before start leaves speed unchanged.
        if (startTime <= 0) return;
        long c = currentValue - startValue;
        // Clearing lastUpdateTime makes the next update only set a fresh baseline.
        lastUpdateTime = 0;
        long t = SystemClock.uptimeMillis() - this.startTime;
        // If no time has passed, the whole delta becomes the speed; e.g. start(0) and then
        // end(4000000) two seconds later gives 2000.
        if (t <= 0) {
            speed = (int) c;
        } else {
            speed = (int) (c / t);
        }
    }

    @Override
    public void update(long currentValue) {
        // A minInterval of zero or below turns update off entirely.
        if (minInterval > 0) {
            if (lastUpdateTime != 0) {
                long t = SystemClock.uptimeMillis() - this.lastUpdateTime;
                // A sample is skipped until minInterval has passed, unless speed is still 0 and
                // some time has elapsed, e.g. 500 ms after the last update with speed 0 a rate is
                // computed at once.
                if (t < minInterval && (speed != 0 || t <= 0)) return;
                long c = currentValue - lastValue;
                // A falling counter is clamped to a speed of 0.
                int newSpeed = Math.max(0, (int) (c / t));
                speed = newSpeed;
            }
            lastValue = currentValue;
            lastUpdateTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void reset() {
        speed = 0;
        lastUpdateTime = 0;
    }

    @Override
    public void setMinIntervalUpdateSpeed(int min) {
        this.minInterval = min;
    }
}
