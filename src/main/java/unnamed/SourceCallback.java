/*
 * Reports whether an ad network's SDK started, with a message when it did not.
 */
package unnamed;

/** Told whether an ad network's SDK started, with a message when it did not. */
public interface SourceCallback {
    void onResult(boolean succeeded, String message);
}
