/*
 * Implemented by callers of a pool lookup, each of which receives the lookup's Sample through
 * onResult.
 */
package unnamed;

/** The answer of a pool lookup: the best pooled ad's kind, eCPM and remaining time, or null. */
public interface AdCallback {
    void onResult(Sample sample);
}
