/*
 * An ArrayList whose third constructor sizes the list and then adds one element, so that list
 * starts with size 1.
 */
package unnamed;

import java.util.ArrayList;

/** A list of entries, made empty, with a capacity, or with a capacity and a first entry. */
public class EntryList<T> extends ArrayList<T> {
    public EntryList() {
    }

    public EntryList(int capacity) {
        super(capacity);
    }

    public EntryList(int capacity, T firstElement) {
        super(capacity);
        // The element is added even when it is null, so such a list holds one null entry.
        add(firstElement);
    }
}
