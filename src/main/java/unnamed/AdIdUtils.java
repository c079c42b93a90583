package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

/**
 * Ad-id helpers.
 */
public final class AdIdUtils {

    /**
     * Generate a pseudo-random 9-digit int in the range [100000000, 999999998],
     * seeded by System.nanoTime().
     */
    public static int randomNineDigitInt() {
        // Two calls within the same nanosecond share a seed and return the same number.
        return new Random(System.nanoTime())
                .nextInt(899999999)
                + 100000000;
    }

    /**
     * Generate an id from the device id, a random UUID, the current time
     * and the elapsed-realtime clock.
     */
    public static String generateId() {
        String deviceId = "";

        // If the device id lookup fails, it stays empty. The UUID and both clocks still make each
        // digest input differ.
        try {
            deviceId = DeviceIdUtils.getDeviceId(AdSdkFacade.getAppContext());
        } catch (Exception e) {
            // keep the empty device id
        }

        String deviceHash = AdSourceUtil.digest(
                deviceId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos()
        );

        return deviceHash;
    }

}
