/*
 * Parses the fixed fields of a 32-bit ELF file header through an ElfReader, then acts as the
 * factory for segment, section and string-table objects. Each of those objects gets the shared
 * reader and this header. The constructor must run first, because those objects rely on this
 * header's offsets, counts and byte order already being filled in.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfFormat.Header {

    public final ElfReader reader;

    public ElfHeader(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // One four-byte scratch buffer is reused for every field read. Its byte order is set
        // before any read so that each value is decoded in the file's endianness.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 32-bit header fields read from their fixed offsets
        this.type = reader.readHalf(buffer, 16L);
        this.programHeaderOffset = reader.readWord(buffer, 28L);
        this.sectionHeaderOffset = reader.readWord(buffer, 32L);
        this.programHeaderEntrySize = reader.readHalf(buffer, 42L);
        this.programHeaderCount = reader.readHalf(buffer, 44L);
        this.sectionHeaderEntrySize = reader.readHalf(buffer, 46L);
        this.sectionHeaderCount = reader.readHalf(buffer, 48L);
        this.sectionNameTableIndex = reader.readHalf(buffer, 50L);
    }

    @Override
    public ElfFormat.Segment getSegment(final long offset, final int index) throws IOException {
        return new ElfSegment(reader, this, offset, index);
    }

    @Override
    public ElfFormat.Section getSection(final int index) throws IOException {
        return new ElfSection(reader, this, index);
    }

    @Override
    public ElfFormat.StringTable getStringTable(final long nameOffset) throws IOException {
        return new ElfStringTable(reader, this, nameOffset);
    }
}
