/*
 * Reads and writes one text value under "first_day". The store takes the SDK's app context when a
 * DateStore is constructed.
 */
package unnamed;

/** The day the app's sessions are counted from (a "yyyy-MM-dd" text in "SENSORS_DATA_CONST"). */
public class DateStore {
    private final KeyValueStore store = new KeyValueStore(AdSdkFacade.getAppContext(), "SENSORS_DATA_CONST");

    public String getValue() {
        return store.getString("first_day");
    }

    public void setValue(String value) {
        store.putString("first_day", value);
    }
}
