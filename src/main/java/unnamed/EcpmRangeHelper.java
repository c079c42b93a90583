/*
 * A static registry of eCPM segments, keyed by ad type and auto-strategy id, with a lookup that
 * finds the segment a bid falls into. A match comes back as a fresh copy tagged with the source
 * key and bid, so callers can fill in group figures without changing the registered segment. The
 * nested EcpmRange class also serves as the whole-scale default for unmatched groups, and formats
 * segments for tracking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The waterfall eCPM segments of the auto strategies: for an ad kind and an auto strategy, the
 * segments (a lower and an upper bound per layer priority) a source's bid eCPM falls into. The
 * auto strategy's segments are registered when its config arrives (AdAutoStrategyManager, not
 * built in this part); without them no segment matches and the group reports the default range.
 */
public final class EcpmRangeHelper {
    /**
     * A concurrent map because registration and lookup may happen on different threads. Each value
     * is a private copy of the registered list.
     */
    private static final Map<String, List<EcpmRange>> SEGMENTS = new ConcurrentHashMap<>();

    private EcpmRangeHelper() {
    }

    private static String key(int adType, String strategyId) {
        // Ad type 2 and strategy "s1" give the key "2_s1". Two different pairs can only collide if
        // a strategy id itself contains an underscore and a leading number.
        return adType + "_" + strategyId;
    }

    /** Sets the segments of one auto strategy for one ad kind. */
    public static void register(int adType, String strategyId, List<EcpmRange> segments) {
        if (segments == null) {
            // Passing null clears the strategy's segments, so later find calls for that pair
            // return null.
            SEGMENTS.remove(key(adType, strategyId));
        } else {
            // The list is copied so that later edits to the caller's list do not change the
            // registered one. The EcpmRange objects inside are shared, not cloned.
            SEGMENTS.put(key(adType, strategyId), new ArrayList<>(segments));
        }
    }

    /**
     * The segment of the strategy's layer (priority) that holds bidEcpm (lower bound included,
     * upper bound excluded), as a copy carrying the source's key; null when none holds it.
     */
    public static EcpmRange find(int adType, String strategyId, int priority, double bidEcpm, String sourceKey) {
        // With no segments registered for the pair the result is null, and the caller falls back
        // to the default range.
        List<EcpmRange> segments = SEGMENTS.get(key(adType, strategyId));
        if (segments == null) {
            return null;
        }
        for (EcpmRange segment : segments) {
            // The first segment in registration order wins, so overlapping segments resolve to the
            // earlier one. For a priority-1 segment [10,20), a bid of 10 or 15 matches, while a
            // bid of 20 or a priority-2 lookup does not.
            if (segment.priority == priority && bidEcpm >= segment.lowEcpm && bidEcpm < segment.highEcpm) {
                // The copy leaves out the registered segment's sourceKey and bidEcpm, and both are
                // set fresh on the line below.
                EcpmRange match = segment.copy();
                match.sourceKey = sourceKey;
                match.bidEcpm = bidEcpm;
                return match;
            }
        }
        return null;
    }

    /** One segment, and what the group found when it matched: the top and average bid eCPMs. */
    public static class EcpmRange {
        /**
         * The first four fields describe the segment itself; the rest are filled in per match or
         * by the group.
         */
        public String strategyId;
        public int priority;
        public double lowEcpm;
        /**
         * The default upper bound is effectively open: describe prints it as ∞, and find accepts
         * any finite bid below it.
         */
        public double highEcpm = Double.MAX_VALUE;
        public String sourceKey;
        public double bidEcpm;
        public double maxEcpm;
        public double avgEcpm;
        public String topKey;
        public String fallbackKey;

        public EcpmRange() {
        }

        public EcpmRange(String strategyId, int priority, double lowEcpm, double highEcpm) {
            this.strategyId = strategyId;
            this.priority = priority;
            this.lowEcpm = lowEcpm;
            this.highEcpm = highEcpm;
        }

        /** The range of a group no segment matched: the whole scale, with the group's figures. */
        public static EcpmRange createDefault(String strategyId, double maxEcpm, double avgEcpm, String topKey) {
            // Priority 0 with the bounds [0, MAX_VALUE), which describe renders as
            // "id[0]:[0.0,∞)". sourceKey and fallbackKey stay null.
            EcpmRange range = new EcpmRange(strategyId, 0, 0, Double.MAX_VALUE);
            range.maxEcpm = maxEcpm;
            range.avgEcpm = avgEcpm;
            range.topKey = topKey;
            return range;
        }

        EcpmRange copy() {
            // Copies the bounds and the group figures but not sourceKey or bidEcpm, which belong
            // to the specific match.
            EcpmRange copy = new EcpmRange(strategyId, priority, lowEcpm, highEcpm);
            copy.maxEcpm = maxEcpm;
            copy.avgEcpm = avgEcpm;
            copy.topKey = topKey;
            copy.fallbackKey = fallbackKey;
            return copy;
        }

        /** "strategy[priority]:[low,high)" for the tracking. */
        public String describe() {
            // A segment with priority 2 and bounds 5 to 10 on strategy "s1" reads
            // "s1[2]:[5.0,10.0)".
            return strategyId + "[" + priority + "]:[" + lowEcpm + ","
                    + (highEcpm == Double.MAX_VALUE ? "∞" : String.valueOf(highEcpm)) + ")";
        }

        @Override
        public String toString() {
            // The fallback part is appended only when fallbackKey is set.
            return describe() + " max=" + maxEcpm + " avg=" + avgEcpm + " top=" + topKey
                    + (fallbackKey != null ? " fallback=" + fallbackKey : "");
        }
    }
}
