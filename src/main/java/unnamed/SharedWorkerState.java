/*
 * A thread-safe string map written through typed setters. getAll returns a copy, so callers can
 * iterate or change it without touching the shared values.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values shared by all workers, keyed by position id (pool status, flags), kept as strings. */
public class SharedWorkerState {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void putInt(String key, int value) {
        // Every writer ignores null keys, since ConcurrentHashMap rejects them.
        if (key != null) values.put(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        if (key == null) return;
        // A null value removes the key, because the map cannot hold null.
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) values.put(key, String.valueOf(value));
    }

    public void remove(String key) {
        if (key != null) values.remove(key);
    }

    public Map<String, String> getAll() {
        return new HashMap<>(values);
    }

    public boolean hasValues() {
        return !values.isEmpty();
    }

    /** Adds every entry of the object, its values as strings. */
    public void putAll(JSONObject object) {
        if (object == null) return;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Existing keys are overwritten. Nested objects and arrays are stored as their JSON
            // text, and JSONObject.NULL is stored as the text "null".
            values.put(key, String.valueOf(object.opt(key)));
        }
    }
}
