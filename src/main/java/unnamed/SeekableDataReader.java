package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaParser;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/** A {@link MediaParser.SeekableInputReader} implementation which allows setting a new {@link DataReader} between uses. */
@SuppressLint("Override")
@RequiresApi(30)
public final class SeekableDataReader implements MediaParser.SeekableInputReader {

    public @Nullable DataReader dataReader;
    public long position;
    public long length;
    /**
     * -1 means no seek is pending.
     */
    public long pendingSeek;

    /**
     * Returns the stored pending seek from {@link #seekToPosition} and resets it to -1.
     */
    public long consumePendingSeek() {
        long position = pendingSeek;
        pendingSeek = -1;
        return position;
    }

    /**
     * Sets the {@link DataReader} and total length of the media container to be read.
     */
    public void setSource(DataReader dataReader, long length) {
        this.dataReader = dataReader;
        this.length = length;
        // A seek pending from the previous source is dropped.
        this.pendingSeek = -1;
    }

    /**
     * Sets the current read position of the input.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public int read(byte[] buffer, int offsetInBuffer, int readLength) throws IOException {
        int bytesRead =
                Util.castNonNull(dataReader).read(buffer, offsetInBuffer, readLength);
        // Keeps getPosition in step with the bytes actually consumed.
        position += bytesRead;
        return bytesRead;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    /**
     * Only records the target. The owner takes it with consumePendingSeek, repositions the input
     * and then calls setPosition.
     */
    @Override
    public void seekToPosition(long position) {
        // Only cache the requested position; it is taken by consumePendingSeek.
        pendingSeek = position;
    }

}
