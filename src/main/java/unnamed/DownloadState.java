/*
 * Holds one download's URL, title, size, count, index, enabled flag, notify id and a bit-flag
 * word. The derived mode is kept in step with the flags only through setFlags.
 */
package unnamed;

public class DownloadState extends BaseEntity {

    public String url;
    public int flags;
    public int index;
    public int count;
    public int size;
    public String title;
    public boolean enabled;
    public int mode;
    /** The notify id of the push command that carried this message. */
    public long notifyId;

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Bit 0x20 wins over bit 0x10. For example, flags 0x30 gives 0, flags 0x10 gives 1, and flags
     * with neither bit set give 0.
     */
    public final int computeMode() {
        if ((flags & 0x20) != 0) {
            return 0;
        } else if ((flags & 0x10) != 0) {
            return 1;
        }
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFlags() {
        return flags;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    public int getMode() {
        return mode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
        // Mode is recomputed only here, so flags must be assigned through this setter. Writing the
        // public field directly leaves mode at its old value.
        mode = computeMode();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
