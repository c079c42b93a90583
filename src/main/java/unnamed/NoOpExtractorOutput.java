package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Every requested track gets a fresh DummyTrackOutput, so all extracted sample data is dropped.
 */
public final class NoOpExtractorOutput implements ExtractorOutputListener {

  @Override
  public TrackOutput createTrack(int id, int type) {
    return new com.google.android.exoplayer2.extractor.DummyTrackOutput();
  }

  @Override
  public void onSeekMapReady(SeekMapInfo seekMap) {
    // Do nothing.
  }

  @Override
  public void onTracksEnded() {
    // Do nothing.
  }
}
