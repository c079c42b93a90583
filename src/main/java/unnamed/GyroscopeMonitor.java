/*
 * The first event only sets the time base; each later one adds rate times elapsed seconds to each
 * axis, and the callback gets the totals truncated to whole degrees. The totals and the last
 * timestamp live in this instance and nothing here resets them, so a monitor that is registered
 * again keeps counting from its old totals.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

/**
 * Listens to the gyroscope while a reward video plays (its owner registers and unregisters it):
 * the angular speeds are summed over time into the angles turned about each axis, and every
 * event whose angles reach a whole degree is told to the callback.
 */
public class GyroscopeMonitor implements SensorEventListener {
    /**
     * Sensor timestamps are in nanoseconds; multiplying by this gives seconds, e.g. a gap of
     * 20,000,000 ns is 0.02 s.
     */
    private static final float NS_TO_S = 1.0f / 1_000_000_000.0f;

    /** Fetched by the owner from the context when it registers; null while not registered. */
    public SensorManager sensorManager;
    public WeakReference<Context> contextRef;
    private final AdSceneCallback callback;
    /**
     * Radians turned about x, y and z since the first event, in the sensor's axis order.
     */
    private final float[] angles = new float[3];
    /**
     * Zero means no event has been seen yet, so the first event has no interval to integrate.
     */
    private long lastTimestamp;

    public GyroscopeMonitor(Context context, AdSceneCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    public static GyroscopeMonitor create(Context context, AdSceneCallback callback) {
        return new GyroscopeMonitor(context, callback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            // e.g. a rate of 1.5 rad/s over a 0.02 s gap adds 0.03 rad to that axis.
            float dt = (event.timestamp - lastTimestamp) * NS_TO_S;
            for (int i = 0; i < 3; i++) {
                angles[i] += event.values[i] * dt;
            }
            // The cast truncates toward zero: 0.03 rad (about 1.7°) reports 1, while 0.015 rad
            // (about 0.86°) reports 0 and -0.03 rad reports -1.
            int x = (int) Math.toDegrees(angles[0]);
            int y = (int) Math.toDegrees(angles[1]);
            int z = (int) Math.toDegrees(angles[2]);
            // Events are skipped while all three totals stay below one degree in size; while any
            // total is at or beyond a whole degree, every event reports all three.
            if ((x != 0 || y != 0 || z != 0) && callback != null) {
                callback.onGyroscopeChanged(x, y, z);
            }
        }
        // Stored for the first event too, so integration starts from it.
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
