/*
 * A deprecated set of callbacks for video size, rotation, first rendered frame and surface size
 * events, each defaulting to doing nothing.
 */
package unnamed;

import com.google.android.exoplayer2.video.VideoSize;

@Deprecated
public interface VideoListener {
  default void onVideoSizeChanged(VideoSize videoSize) {}

  @Deprecated
  default void onVideoSizeChangedWithRotation(
      int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

  default void onRenderedFirstFrame() {}

  default void onSurfaceSizeChanged(int width, int height) {}
}
