/*
 * Supplies ExoPlayer extractors, optionally chosen per media URI and response headers.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

/** Source provider of {@link Extractor}. */
public interface ExtractorSource {
    /**
     * Always yields an empty array.
     */
    ExtractorSource EMPTY_SOURCE = () -> new Extractor[0];
    /**
     * By default ignores the URI and headers and delegates to createExtractors.
     */
    default Extractor[] getExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return createExtractors();
    }

    Extractor[] createExtractors();

}
