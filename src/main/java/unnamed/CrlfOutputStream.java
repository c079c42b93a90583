package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import org.eclipse.jgit.diff.RawText;

/**
 * Inserts '\r' before each '\n' that is not already preceded by one. For example, "a\nb\r\nc"
 * becomes "a\r\nb\r\nc".
 */
public class CrlfOutputStream extends OutputStream {
    public static final int BUFFER_SIZE = 8000;
    public final OutputStream out;
    /**
     * Holds either '\r' or -1, and carries across writes so a "\r\n" split between two calls is
     * not doubled.
     */
    public int lastByte = -1;
    public byte[] buffer = new byte[BUFFER_SIZE];
    public boolean detectPending;
    public boolean passThrough;
    public byte[] singleByte = new byte[1]; // spare allocation
    public int bufferCount = 0;


    /**
     * Line-ending detection is on by default.
     */
    public CrlfOutputStream(OutputStream __out) {
        this(__out, true);
    }

    /**
     * Fill the internal buffer with as much data as possible.
     *
     * @param b   the data to buffer
     * @param off start offset
     * @param len length to buffer
     * @return the amount not buffered
     */
    public final int fillBuffer(byte[] b, int off, int len) throws IOException {
        // bufferCount above buffer.length is the direct-mode marker. Once it is set, nothing is
        // buffered again.
        if (bufferCount > buffer.length) {
            return len; // buffer is not available
        }
        int toBeWritten = Math.min(buffer.length - bufferCount, len);
        System.arraycopy(b, off, buffer, bufferCount, toBeWritten);
        bufferCount += toBeWritten;
        int remaining = len - toBeWritten;
        if (remaining > 0) {
            // buffer is full
            flushBuffer();
        }
        return remaining;
    }

    public CrlfOutputStream(OutputStream out, boolean detectCrlf) {
        this.out = out;
        this.detectPending = detectCrlf;
    }

    @Override
    public void close() throws IOException {
        flush();
        out.close(); // Always close
    }

    @Override
    public void flush() throws IOException {
        // The first flush ends buffering for good.
        if (bufferCount <= buffer.length) {
            flushBuffer();
        }
        // After a flush, a '\n' at the start of the next write always gets a '\r', even if the
        // last byte written was '\r'.
        lastByte = -1;
        out.flush(); // Always flush
    }

    @Override
    public void write(int b_arg) throws IOException {
        singleByte[0] = (byte) b_arg;
        write(singleByte, 0, 1);
    }


    public final void flushBuffer() throws IOException {
        if (detectPending) {
            // Only the first buffered chunk (up to 8000 bytes, or less if flushed early) is
            // examined, and the result holds for the rest of the stream. With detection off,
            // passThrough stays false and every lone '\n' is converted.
            passThrough = RawText.isBinary(buffer, bufferCount);
            detectPending = false;
        }
        int count = bufferCount;
        // The marker is set before the write below, so its fillBuffer returns len instead of
        // copying the buffer into itself.
        this.bufferCount = buffer.length + 1; // sentinel to indicate direct mode
        write(buffer, 0, count);
    }

    @Override
    public void write(byte b[]) throws IOException {
        final byte[] bufferedData = b;
        int count = bufferedData.length;
        int remaining = fillBuffer(bufferedData, 0, count);
        // At this point flushBuffer has already run, so the rest goes straight through the
        // conversion path.
        if (remaining > 0) {
            write(bufferedData, count - remaining, remaining);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        int remaining = fillBuffer(b, off, len);
        if (remaining < 0) {
            return;
        }
        off = off + len - remaining; // beginning of unbuffered
        if (remaining != 0) {
            len = remaining;
        } else {
            // all data went into the buffer
            return;
        }
        if (passThrough) {
            out.write(b, off, len);
            return;
        }

        // fast data path using slicing
        int startPos, endPos;
        // startPos is the beginning of the unwritten data
        // verify our last byte for \n
        for (startPos = endPos = off; endPos < off + len; endPos++) {
            switch (b[endPos]) {
                case '\n':
                    if (lastByte != '\r') {
                        if (startPos < endPos) {
                            out.write(b, startPos, endPos - startPos);
                        }
                        // pass \r before \n
                        out.write('\r');
                        // The '\n' itself is written as the first byte of the next slice.
                        startPos = endPos;
                    }
                    lastByte = -1;
                    break;
                case '\r':
                    lastByte = '\r';
                    break;
                default:
                    lastByte = -1;
            }
        }
        if (startPos < endPos) {
            out.write(b, startPos, endPos - startPos);
        }
        if (b[endPos - 1] == '\r') {
            lastByte = '\r';
        }
    }
}
