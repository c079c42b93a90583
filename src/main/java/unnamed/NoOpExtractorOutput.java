/*
 * Discards all extractor output: every track request gets a new DummyTrackOutput, and seek maps
 * and end-of-tracks are ignored.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class NoOpExtractorOutput implements ExtractorOutput {

  @Override
  public TrackOutput track(int id, int type) {
    return new com.google.android.exoplayer2.extractor.DummyTrackOutput();
  }

  @Override
  public void seekMap(SeekMap seekMap) {
    // Do nothing.
  }

  @Override
  public void endTracks() {
    // Do nothing.
  }
}
