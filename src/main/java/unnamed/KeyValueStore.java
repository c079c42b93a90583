/*
 * Wraps one SharedPreferences file opened in private mode on the application context. Each put or
 * remove opens its own editor and finishes with apply, which updates memory at once and writes to
 * disk in the background. Two puts are therefore two separate edits, not one change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A named key-value file of the app (SharedPreferences). Missing values read as false/0/null. */
public class KeyValueStore {
    public final SharedPreferences prefs;

    public KeyValueStore(Context context, String name) {
        // The application context is used so no activity is kept alive; every store opened with
        // the same name reads and writes the same file.
        this.prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // getBoolean with a default and getBooleanOrDefault make the same call and can be used
        // interchangeably.
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public String getString(String key) {
        // A missing key reads as null, so callers must check for null before using the text.
        return prefs.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns before the value reaches disk, but reads through this store see it at
        // once.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
