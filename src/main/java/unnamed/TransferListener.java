/*
 * Callbacks for a data transfer on an ExoPlayer DataSource: initialization, start, each batch of
 * bytes with its count, and end, each tied to a DataSpec.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec dataSpec, boolean z);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean z, int i);

    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean z);

    void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean z);
}
