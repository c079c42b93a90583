/*
 * Lazily keeps one TimestampAdjuster per discontinuity number: getOrCreate returns the stored
 * adjuster or makes and stores one, so every lookup of the same number shares one adjuster until
 * clear empties the map.
 */
package unnamed;

import com.google.android.exoplayer2.util.TimestampAdjuster;

import android.util.SparseArray;

/**
 * 按分段序号缓存 TimestampAdjuster，不存在时创建。
 */
public final class DiscontinuityStateCache
{
    public final SparseArray<TimestampAdjuster> entries = new SparseArray<>();

    public TimestampAdjuster getOrCreate(int discontinuity)
    {
        TimestampAdjuster state = entries.get(discontinuity);
        // SparseArray.get yields null for an absent key, which triggers creation only on first
        // request.
        if (state == null)
        {
            state = new TimestampAdjuster(9223372036854775806L);
            entries.put(discontinuity, state);
        }
        return state;
    }

    public void clear()
    {
        entries.clear();
    }
}
