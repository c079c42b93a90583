/*
 * Opens the host page from the given activity.
 */
package unnamed;

/** The host page the SDK returns to from its second-level pages. */
public interface SecondLevelTarget {
    void open(android.app.Activity activity);
}
