/*
 * Read-only accessors for one ELF file: its name, id, status, byte order, program and section
 * header layout, and any recorded error.
 */
package unnamed;

public interface ElfInfo {

    boolean isBigEndian();

    boolean isValid();

    int getProgramHeaderCount();

    int getProgramHeaderEntrySize();

    String getFileName();

    int getId();

    byte getStatus();

    long getProgramHeaderOffset();

    int getSectionHeaderCount();

    boolean hasError();

    String getName();

    Throwable getError();

    long getEntrySize();

}
