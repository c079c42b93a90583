package unnamed;

import android.util.SparseArray;

/**
 * 按分段序号缓存 SequenceState，不存在时创建。
 */
public final class DiscontinuityStateCache
{
    public final SparseArray<SequenceState> entries = new SparseArray<>();

    /**
     * Each discontinuity index keeps one state; repeated calls return the same instance until
     * clear().
     */
    public SequenceState getOrCreate(int discontinuity)
    {
        SequenceState state = entries.get(discontinuity);
        if (state == null)
        {
            state = new SequenceState(9223372036854775806L);
            entries.put(discontinuity, state);
        }
        return state;
    }

    public void clear()
    {
        entries.clear();
    }
}
