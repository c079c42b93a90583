/*
 * Reads and writes one boolean under the key first_start in the SENSORS_DATA_CONST preferences
 * file; a key never written reads as true.
 */
package unnamed;

/** Whether the app's first start is still to be reported (true until the first session). */
public class FlagStore {
    private final KeyValueStore store = new KeyValueStore(AdSdkFacade.getAppContext(), "SENSORS_DATA_CONST");

    public boolean getValue() {
        return store.getBoolean("first_start", true);
    }

    public void setValue(boolean value) {
        store.putBoolean("first_start", value);
    }
}
