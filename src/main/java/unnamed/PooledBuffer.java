package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.OutputBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * allocate buffer
 */
public class PooledBuffer extends OutputBuffer {

  /**
   * Receives this buffer back on release.
   */
  public final OutputBuffer.Owner<PooledBuffer> owner;

  @Nullable public ByteBuffer buffer;

  public PooledBuffer(OutputBuffer.Owner<PooledBuffer> owner) {
    this.owner = owner;
  }

  /**
  * Notifies the owner that this buffer has been released.
  */
  @Override
  public void release() {
    // Hands the buffer back to its owner instead of discarding it.
    owner.releaseOutputBuffer(this);
  }

  @Override
  public void clear() {
    super.clear();
    if (buffer != null) {
      buffer.clear();
    }
  }

  /**
   * prepare buffer
   * @param timeUs timestamp
   * @param length buffer length
   * @return The ByteBuffer that was prepared.
   */
  public ByteBuffer prepareBuffer(long timeUs, int length) {
    this.timeUs = timeUs;
    // Reallocates only when the current buffer is too small, so repeated calls reuse one direct
    // buffer.
    if (buffer == null || buffer.capacity() < length) {
      buffer = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
    }
    // The limit is set to length, so callers see exactly length bytes even when the capacity is
    // larger.
    buffer.position(0);
    buffer.limit(length);
    return buffer;
  }
}
