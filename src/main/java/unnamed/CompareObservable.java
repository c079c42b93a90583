/*
 * setChanged must come first, since Observable.notifyObservers delivers nothing unless the changed
 * flag is set, and each delivery clears that flag again.
 */
package unnamed;

import java.util.Observable;

/** The waterfall layers' observable: every event reaches the observing compare group. */
public class CompareObservable extends Observable {
    public void notifyObservers(AdEvent event) {
        setChanged();
        super.notifyObservers(event);
    }
}
