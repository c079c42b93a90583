/*
 * A single method reports both the natural flag and the channel that was checked.
 */
package unnamed;

/** Told whether a channel counts as natural, with the channel. */
public interface QueryCallback {
    void onResult(boolean natural, String channel);
}
