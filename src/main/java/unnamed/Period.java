package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.Descriptor;
import com.google.android.exoplayer2.source.dash.manifest.EventStream;

import java.util.Collections;
import java.util.List;

/** A period made up of adaptation sets and event streams. */
public class Period {

  /** The period's ID, or null if none is set. */
  @Nullable public final String periodId;

  /** The start time of the period, in milliseconds. */
  public final long startMs;

  /** The adaptation sets belonging to the period. */
  
  public final List<AdaptationSet> adaptationSets;

  /** The event streams belonging to the period. */
  
  public final List<EventStream> eventStreams;

  /** Asset identifier of the period, or null if not available. */
  @Nullable public final Descriptor assetIdentifier;

  
  /**
   * Creates a period with no event streams and no asset identifier.
   */
  public Period(
      @Nullable String id,
      long startMs,
      List<AdaptationSet> adaptationSets) {
    this(id, startMs, adaptationSets, Collections.emptyList());
  }

  
  public Period(
      @Nullable String id,
      long startMs,
      List<AdaptationSet> adaptationSets,
      List<EventStream> eventStreams) {
    this(id, startMs, adaptationSets, eventStreams, null);
  }

  
  public Period(
      @Nullable String id,
      long startMs,
      List<AdaptationSet> adaptationSets,
      List<EventStream> eventStreams,
      @Nullable Descriptor assetIdentifier) {
    this.periodId = id;
    this.startMs = startMs;
    // The lists are wrapped, not copied, so later changes to the caller's lists still show
    // through, while users of this period cannot modify them.
    this.adaptationSets = Collections.unmodifiableList(adaptationSets);
    this.eventStreams = Collections.unmodifiableList(eventStreams);
    this.assetIdentifier = assetIdentifier;
  }

  /** Returns the index of the first adaptation set of the given type, or -1 if there is none. */
  public int indexOfAdaptationSetType(
      int trackType) {
    // Only the first match counts; later adaptation sets of the same type are never returned.
    int adaptationSetCount = adaptationSets.size();
    for (int i = 0; i < adaptationSetCount; i++) {
      if (adaptationSets.get(i).type == trackType) {
        return i;
      }
    }
    return -1;
  }
}
