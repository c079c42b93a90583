/*
 * Saves one JSON object of super properties as a string under "SUPER_PROPERTIES" in a key-value
 * store, and parses it back on read.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropertiesStore {
    public final KeyValueStore preferences = new KeyValueStore(AdSdkFacade.getAppContext(), "SENSORS_DATA_CONST");

    public void saveSuperProperties(JSONObject superProperties) {
        // Saving replaces the whole stored object; nothing is merged.
        this.preferences.putString("SUPER_PROPERTIES", superProperties.toString());
    }

    public JSONObject getSuperProperties() {
        String superPropertiesString = this.preferences.getString("SUPER_PROPERTIES");
        // A missing or empty string gives a new empty object, and valid JSON gives the parsed
        // object. Unparsable text prints the stack trace and returns null, so callers must handle
        // null.
        if (TextUtils.isEmpty(superPropertiesString)) {
            return new JSONObject();
        } else {
            try {
                return new JSONObject(superPropertiesString);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
