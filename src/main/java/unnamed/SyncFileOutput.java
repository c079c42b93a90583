/*
 * Implements FileDownloader's output stream on top of one `RandomAccessFile`. Writes go through a
 * buffered stream that shares the file's descriptor. Seeking and length changes act on the file
 * directly. `flushAndSync` empties the buffer and then forces the data to storage. The nested
 * factory creates these streams and reports that seeking is supported.
 */
package unnamed;

import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SyncFileOutput implements FileDownloadOutputStream {
    public final BufferedOutputStream bufferedOutput;
    public final FileDescriptor fileDescriptor;
    public final RandomAccessFile file;

    public SyncFileOutput(File output) throws IOException {
        this.file = new RandomAccessFile(output, "rw");
        this.fileDescriptor = this.file.getFD();
        // The stream writes through the same descriptor as `file`, so writes land at the position
        // set by `seek`, but buffered bytes reach the file only when the buffer is flushed.
        this.bufferedOutput = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void flushAndSync() throws IOException {
        this.bufferedOutput.flush();
        // `flush` alone leaves data in OS buffers; `sync` forces it to the device.
        this.fileDescriptor.sync();
    }

    @Override
    public void close() throws IOException {
        // The buffered stream is closed first so that its pending bytes are written while the file
        // is still open.
        this.bufferedOutput.close();
        this.file.close();
    }

    @Override
    public void seek(long pos) throws IOException {
        this.file.seek(pos);
    }

    @Override
    public void setLength(long length) throws IOException {
        this.file.setLength(length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        this.bufferedOutput.write(buffer, offset, count);
    }

    public static class Factory2 implements FileDownloadHelper.OutputStreamCreator {
        @Override
        public boolean supportSeek() {
            return true;
        }

        @Override
        public FileDownloadOutputStream create(File file) throws IOException {
            return new SyncFileOutput(file);
        }
    }
}
