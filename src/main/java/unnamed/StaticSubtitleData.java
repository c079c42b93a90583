/*
 * Holds one fixed list of cues for a subtitle that never changes: it reports a single event at
 * time zero, no next event for any time, and the same list for every timestamp.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

/**
 * A {@link Subtitle} implementation hosting static cues.
 */
public final class StaticSubtitleData implements Subtitle {

  public final List<Cue> cues;

  public StaticSubtitleData(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return cues;
  }
}
