/*
 * Collects hashed input in a little-endian buffer and hands it to the subclass's processBlock in
 * chunkSize pieces. Subclasses supply processBlock, which must consume one chunk per call, and
 * makeHash. Each put method writes into the shared buffer and drains it once fewer than 8 bytes of
 * room remain, so any primitive up to a long always fits. hash drains full chunks, zero-pads any
 * leftover tail into one final chunk, and then calls makeHash.
 */
package unnamed;

import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@CanIgnoreReturnValue
public abstract class BufferedHasher extends BaseHasher {

    public final ByteBuffer buffer;
    public final int chunkSize;
    public final int blockSize;

    public BufferedHasher(int chunkSize) {
        this(chunkSize, chunkSize);
    }

    public BufferedHasher(int chunkSize, int blockSize) {
        // The block must be a whole number of chunks, for example chunk 16 and block 64.
        Checks.checkArgument(blockSize % chunkSize == 0);

        // The 7 extra bytes give room for padAndProcess to overshoot chunkSize with 8-byte zero
        // writes, and for a long written just before a drain.
        this.buffer = ByteBuffer.allocate(blockSize + 7).order(ByteOrder.LITTLE_ENDIAN);
        this.chunkSize = chunkSize;
        this.blockSize = blockSize;

    }

    public final void drainBlocks() {
        BufferCompat.flipBuffer(buffer);
        // The loop ends only because processBlock advances the position by a chunk on each call.
        while (buffer.remaining() >= chunkSize) {
            processBlock(buffer);
        }
        // compact moves the leftover tail, which is shorter than a chunk, to the front and returns
        // the buffer to write mode.
        buffer.compact();
    }

    // Zero-pads the remaining bytes up to a full chunk and processes it.
    public void padAndProcess(ByteBuffer buf) {
        int limit = buf.limit();
        BufferCompat.setPosition(buf, limit);
        BufferCompat.setLimit(buf, chunkSize + 7);
        // Zeros are written 8 bytes at a time. With chunk 16 and 5 data bytes, the position goes
        // 5, 13, 21, and the limit is then cut back to 16.
        while (buf.position() < chunkSize) {
            buf.putLong(0);
        }
        BufferCompat.setLimit(buf, chunkSize);
        BufferCompat.flipBuffer(buf);
        processBlock(buf);
    }

    public final PrimitiveHasher putBytes(final ByteBuffer b) {
        if (b.remaining() <= buffer.remaining()) {
            buffer.put(b);
            drainIfFull();
            return this;
        }

        // This counts the bytes needed to top the buffer up to one full block. That block is
        // drained, whole chunks are then hashed straight from the input, and the short remainder
        // is buffered.
        int bytesProcessed = blockSize - buffer.position();

        for (int i = 0; i < bytesProcessed; i++) {
            buffer.put(b.get());
        }

        drainBlocks();

        while (b.remaining() >= chunkSize) {
            processBlock(b);
        }

        buffer.put(b);
        return this;
    }

    @Override
    public final PrimitiveHasher putByte(byte b) {
        buffer.put(b);
        drainIfFull();
        return this;
    }

    @Override
    public final PrimitiveHasher putByteArray(byte[] bytes, int off, int len) {
        return putBytes(ByteBuffer.wrap(bytes, off, len).order(ByteOrder.LITTLE_ENDIAN));
    }

    @Override
    public final PrimitiveHasher putByteBuffer(ByteBuffer b) {
        ByteOrder order = b.order();
        try {
            b.order(ByteOrder.LITTLE_ENDIAN);
            return putBytes(b);
        } finally {
            b.order(order);
        }
    }

    @Override
    public final PrimitiveHasher putShort(short s) {
        buffer.putShort(s);
        drainIfFull();
        return this;
    }

    @Override
    public final PrimitiveHasher putInt(int i) {
        buffer.putInt(i);
        drainIfFull();
        return this;
    }

    @Override
    public final PrimitiveHasher putLong(long l) {
        buffer.putLong(l);
        drainIfFull();
        return this;
    }

    @Override
    public final PrimitiveHasher putChar(char c) {
        buffer.putChar(c);
        drainIfFull();
        return this;
    }

    public final void drainIfFull() {
        if (buffer.remaining() < 8) {
            drainBlocks();
        }
    }

    @Override
    public final HashCode hash() {
        drainBlocks();
        // After drainBlocks the buffer is in write mode, so it is flipped to read the tail of
        // fewer than chunkSize bytes.
        BufferCompat.flipBuffer(buffer);
        if (buffer.remaining() > 0) {
            padAndProcess(buffer);
            // The padded tail is marked consumed, so it is not processed a second time.
            BufferCompat.setPosition(buffer, buffer.limit());
        }
        return makeHash();
    }

    public abstract void processBlock(ByteBuffer buffer);

    public abstract HashCode makeHash();
}
