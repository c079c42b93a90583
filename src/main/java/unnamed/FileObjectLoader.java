/*
 * Loader for a pack-stored object that is always treated as large, so its bytes are only ever
 * streamed. It holds the object's type, size, position in the pack and header length.
 * getCachedBytes always fails with LargeObjectException carrying the object id, which is looked up
 * from the pack by offset. openStream inflates the data that follows the header. If the pack
 * stream cannot be opened, it reopens the object through a reader built on the database.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

import org.eclipse.jgit.errors.LargeObjectException;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.internal.storage.file.FileObjectDatabase;
import org.eclipse.jgit.internal.storage.file.OOu30078;
import org.eclipse.jgit.internal.storage.file.Ou3007o8ooOou3007;
import org.eclipse.jgit.lib.ObjectId;

/**
 * 文件对象加载器
 *
 */
public class FileObjectLoader extends LoadedObject {
    public final int type;

    public final long size;

    /**
     * Start of the object's entry; its compressed data begins headerLength bytes later.
     */
    public final long offset;

    public final int headerLength;

    public final OOu30078 pack;

    public final FileObjectDatabase database;

    public FileObjectLoader(int type, long size, long offset, int headerLen,
                     OOu30078 pack, FileObjectDatabase database) {
        this.type = type;
        this.size = size;
        this.offset = offset;
        this.headerLength = headerLen;
        this.pack = pack;
        this.database = database;
    }

    @Override
    public int getType() {
        return type;
    }

    public final ObjectId getObjectId() throws IOException {
        return pack.〇o8OOoO0(offset);
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public byte[] getCachedBytes() throws LargeObjectException {
        // A failed id lookup is wrapped in LargeObjectException, so callers only ever see that one
        // exception type.
        final ObjectId id;
        try {
            id = getObjectId();
        } catch (IOException e) {
            throw new LargeObjectException(e);
        }
        throw new LargeObjectException(id);
    }

    @Override
    public boolean isLarge() {
        return true;
    }

    @Override
    public ObjectDataStream openStream() throws MissingObjectException, IOException {
        // One reader per call serves both the fallback lookup and the source of the Inflater given
        // to InflaterInputStream.
        final Ou3007o8ooOou3007 or = new Ou3007o8ooOou3007(database);
        PackFileInputStream packStream = null;
        try {
            packStream = new PackFileInputStream(pack, offset
                    + headerLength, or);
        } catch (IOException packGone) {
            // 打开失败时从数据库重新读取
            final LoadedObject ldr = or.oOO0808(getObjectId(), type);
            return ldr.openStream();
        }

        // Inflated data passes through an 8192-byte inflater buffer and an 8192-byte
        // BufferedInputStream.
        final BufferedInputStream bin = new BufferedInputStream(
                new InflaterInputStream(packStream, or.〇〇O8〇0〇(),
                        8192), 8192);
        return new ObjectDataStream.SimpleObjectStream(type, size, bin);
    }
}
