package unnamed;

/** An entry of a PendingEntryList; nothing in the tree shows its members. */
public interface PendingEntry {
}
