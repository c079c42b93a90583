/*
 * An EntryList typed to PendingEntry whose constructors pass capacity, and an optional first
 * element, straight to EntryList.
 */
package unnamed;

public class PendingEntryList extends EntryList<PendingEntry> {

    public static final int START_INDEX = 0;

    public PendingEntryList() {
    }

    public PendingEntryList(int capacity) {
        super(capacity);
    }

    public PendingEntryList(int capacity, PendingEntry firstElement) {
        super(capacity, firstElement);
    }
}
