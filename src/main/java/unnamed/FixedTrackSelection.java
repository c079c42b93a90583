/*
 * Wraps exactly one track of a TrackGroup as an ExoPlayer track selection that never changes: the
 * constructor hands BaseTrackSelection a one-element index array, getSelectedIndex returns 0, and
 * updateSelectedTrack does nothing, so the chosen track is fixed for the object's lifetime. The
 * reason and data given at construction are returned unchanged by their getters.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroup;

import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;

import java.util.List;

/**
 * 始终选择特定索引的单个固定轨道。
 */
public final class FixedTrackSelection extends BaseTrackSelection {

    @Nullable
    public final Object data;
    public final int reason;

    public FixedTrackSelection(TrackGroup group, int track) {
        this(group, track, 0);
    }

    public FixedTrackSelection(TrackGroup group, int track, int type) {
        // Defaults the selection reason to 0 and the selection data to null.
        this(group, track, type, 0, null);
    }

    public FixedTrackSelection(TrackGroup group, int track, int type, int reason, @Nullable Object data) {
        // Index 0 of this one-element array is the position that getSelectedIndex refers to.
        super(group, new int[]{track}, type);
        this.reason = reason;
        this.data = data;
    }

    @Override
    public int getSelectedIndex() {
        // Always 0; the stored reason is reported only through getSelectionReason.
        return 0;
    }

    @Override
    @Nullable
    public Object getSelectionData() {
        return data;
    }

    @Override
    public int getSelectionReason() {
        return reason;
    }

    /**
     * Ignores position, buffer and queue state; with a single track there is nothing to switch to.
     */
    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {

    }
}
