/*
 * Turns an ExoPlayer Format into a descriptive string.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface FormatDescriber {
    String describe(Format format);
}
