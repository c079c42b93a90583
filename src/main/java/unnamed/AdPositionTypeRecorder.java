/*
 * Collects every ad position kind passed to record in one process-wide concurrent set; threads can
 * record at once, and a repeated kind is kept once.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ad kinds the server configured for the app's positions (the pools fill per kind). */
public final class AdPositionTypeRecorder {
    private static final Set<Integer> TYPES = ConcurrentHashMap.newKeySet();

    private AdPositionTypeRecorder() {
    }

    public static void record(int adPositionType) {
        TYPES.add(adPositionType);
    }

    /**
     * A read-only view rather than a copy: later records show up in it, and add or remove on it
     * throws UnsupportedOperationException.
     */
    public static Set<Integer> getTypes() {
        return Collections.unmodifiableSet(TYPES);
    }
}
