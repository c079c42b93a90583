// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/** A command's fields as the SDK carries them between processes (a Bundle). */
public final class CommandData {
    private final Bundle bundle;

    public CommandData(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public ArrayList<String> getStringArrayList(String key) {
        return bundle.getStringArrayList(key);
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
    }
}
