/*
 * Holds a parsed TTML document as a node tree plus style, region and image maps. Timing queries
 * are answered from the event times read from the root once, in the constructor. Cue lookup passes
 * the time and all three maps back to the root node, which builds the cues.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.ttml.TtmlStyle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A representation of TTML subtitle parsing result.
 */
public final class TtmlSubtitle implements SubtitleData {

    public final TtmlTreeNode root;
    public final Map<String, RegionInfo> regions;
    public final Map<String, String> images;
    public final Map<String, TtmlStyle> globalStyles;
    public final long[] eventTimesUs;

    /**
     * @param root         The root node.
     * @param globalStyles Global styles.
     * @param regionMap    Mapping of region IDs to {@link RegionInfo}.
     * @param imageMap     Mapping of image IDs to image data.
     */
    public TtmlSubtitle(TtmlTreeNode root, Map<String, TtmlStyle> globalStyles
            , Map<String, RegionInfo> regionMap, Map<String, String> imageMap) {
        this.root = root;
        this.regions = regionMap;
        this.images = imageMap;
        // A null style map becomes an empty map. Otherwise the caller's map is wrapped as a
        // read-only view, so the caller's own later changes still show through.
        this.globalStyles = globalStyles != null ? Collections.unmodifiableMap(globalStyles) : Collections.EMPTY_MAP;
        this.eventTimesUs = root.getEventTimes();
    }

    @Override
    public long getEventTime(int index) {
        // No bounds check here: an index outside 0 to count-1 throws
        // ArrayIndexOutOfBoundsException.
        return eventTimesUs[index];
    }

    @VisibleForTesting
    public TtmlTreeNode getRoot() {
        return root;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index =
                TimeUtil.binarySearchCeil(eventTimesUs, timeUs, false, false);
        // A search result equal to the array length means there is no later event, and it becomes
        // -1. For example, with two event times a result of 2 maps to -1.
        return (index < eventTimesUs.length) ? index : -1;
    }

    @Override
    public int getEventTimeCount() {
        return eventTimesUs.length;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return root.getCues(timeUs, globalStyles, regions, images);
    }

    @VisibleForTesting
    public Map<String, TtmlStyle> getGlobalStyles() {
        return globalStyles;
    }
}
