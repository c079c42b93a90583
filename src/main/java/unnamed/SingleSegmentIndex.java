/*
 * Describes media held in a single segment: its count is 1, every number lookup resolves to
 * segment 0, every URL lookup returns the same SegmentUrl, and that segment spans the whole
 * period.
 */
package unnamed;

public final class SingleSegmentIndex implements SegmentIndex {

    public final SegmentUrl uri;

    /** @param uri The {@link SegmentUrl} for the whole media's segment. */
    public SingleSegmentIndex(SegmentUrl uri) {
        this.uri = uri;
    }

    // SegmentIndex implementation.

    @Override
    public boolean isExplicit() {
        return true;
    }

    /**
     * The value is Long.MIN_VALUE + 1; no total duration is computed here.
     */
    @Override
    public long getDurationUs(long periodDurationUs, long nowUnixTimeUs) {
        // unset time
        return -9223372036854775807L;
    }

    @Override
    public long getSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
        return 1;
    }

    @Override
    public SegmentUrl getSegmentUrl(long segmentNum) {
        return uri;
    }

    @Override
    public long getSegmentNum(long timeUs, long periodDurationUs) {
        return 0;
    }

    @Override
    public long getTimeUs(long segmentNum) {
        return 0;
    }

    /**
     * The one segment lasts the full period; for example, a 10 s period gives 10,000,000 µs.
     */
    @Override
    public long getSegmentDurationUs(long segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }

    @Override
    public long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs) {
        return 0;
    }

    @Override
    public long getAvailableSegmentCount(long periodDurationUs) {
        return 1;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }
}
