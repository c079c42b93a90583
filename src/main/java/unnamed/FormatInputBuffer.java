package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * Buffer for sample data and a {@link Format}.
 */
public class FormatInputBuffer extends DecoderInputBuffer {

    /**
     * The {@link Format} to which the buffer's data belongs.
     */
    @Nullable
    public Format format;

    /**
     * The format field starts as null. It is set separately from the sample data.
     */
    public FormatInputBuffer(@BufferReplacementMode int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    public FormatInputBuffer(@BufferReplacementMode int bufferReplacementMode, int paddingSize) {
        // paddingSize adds that many extra bytes to each allocated data buffer.
        super(bufferReplacementMode, paddingSize);
    }
}
