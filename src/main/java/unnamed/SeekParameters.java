package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class SeekParameters {

    /**
     * Long.MAX_VALUE means unlimited tolerance in that direction, and 0 means none.
     */
    public static final SeekParameters EXACT = new SeekParameters(0, 0);
    public static final SeekParameters CLOSEST_SYNC =
            new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final SeekParameters NEXT_SYNC = new SeekParameters(Long.MAX_VALUE, 0);
    public static final SeekParameters PREVIOUS_SYNC = new SeekParameters(0, Long.MAX_VALUE);
    public static final SeekParameters DEFAULT = EXACT;

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    /**
     * @param toleranceBeforeUs The maximum time that the actual position seeked to may precede the
     *     requested seek position, in microseconds. Must be non-negative.
     * @param toleranceAfterUs The maximum time that the actual position seeked to may follow the
     *     seek position, in microseconds. Must be non-negative.
     */
    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        // A negative tolerance would make the accepted window inverted.
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    /**
     * Returns the position to seek to, choosing between two candidate sync positions.
     *
     * @param timeUs The reference time in microseconds.
     * @param firstSyncUs The first candidate sync position in microseconds.
     * @param secondSyncUs The second candidate sync position in microseconds.
     * @return {@code timeUs} if both tolerances are zero, otherwise the candidate within the
     *     tolerance that is closest to {@code timeUs} (the first on a tie), or the lower tolerance
     *     bound if no candidate is within the tolerance.
     */
    public long resolveSyncPosition(long timeUs, long firstSyncUs, long secondSyncUs) {
        // An exact seek ignores both candidates.
        if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
            return timeUs;
        }
        // Overflow saturates instead of wrapping. For example, timeUs 1000 with MAX_VALUE
        // before-tolerance gives Long.MIN_VALUE.
        long minTimeUs = Util.subtractWithOverflowDefault(timeUs, toleranceBeforeUs, Long.MIN_VALUE);
        long maxTimeUs = Util.addWithOverflowDefault(timeUs, toleranceAfterUs, Long.MAX_VALUE);
        boolean firstSyncPositionValid = minTimeUs <= firstSyncUs && firstSyncUs <= maxTimeUs;
        boolean secondSyncPositionValid = minTimeUs <= secondSyncUs && secondSyncUs <= maxTimeUs;
        if (firstSyncPositionValid && secondSyncPositionValid) {
            // On a tie the first candidate wins. For example, time 1000 with candidates 900 and
            // 1100 returns 900.
            return Math.abs(firstSyncUs - timeUs) <= Math.abs(secondSyncUs - timeUs)
                    ? firstSyncUs
                    : secondSyncUs;
        } else if (firstSyncPositionValid) {
            return firstSyncUs;
        } else if (secondSyncPositionValid) {
            return secondSyncUs;
        } else {
            // If neither candidate fits, the lower bound is returned. For example, time 1000 with
            // tolerances of 100 and candidates 500 and 2000 returns 900.
            return minTimeUs;
        }
    }

    @SuppressWarnings("EqualsGetClass")
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeekParameters other = (SeekParameters) obj;
        return toleranceBeforeUs == other.toleranceBeforeUs
                && toleranceAfterUs == other.toleranceAfterUs;
    }

    @Override
    public int hashCode() {
        // The casts keep only the low 32 bits, so some unequal values can collide. equals still
        // compares the full longs.
        return ((int) toleranceBeforeUs) * 31 + (int) toleranceAfterUs;
    }
}
