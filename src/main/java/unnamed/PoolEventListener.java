/*
 * A generic single-method callback; MeteorReplaceNotifier uses it with the changed pool's entry
 * set.
 */
package unnamed;

/** A listener of the high-eCPM pool's fill events. */
public interface PoolEventListener<T> {
    void onEvent(T event);
}
