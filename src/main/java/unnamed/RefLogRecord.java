/*
 * Read-only view of one reflog entry: old and new object ids, who made the change, the comment and
 * any checkout it records.
 */
package unnamed;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.lib.CheckoutEntry;

public interface RefLogRecord {
    String CREATED = "created";
    String FAST_FORWARD = "fast-forward";
    String FORCED_UPDATE = "forced-update";

    String getComment();

    ObjectId getNewId();

    ObjectId getOldId();

    PersonIdent getWho();

    CheckoutEntry parseCheckout();
}
