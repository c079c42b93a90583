/*
 * Opens a named MMKV store in one place and turns a failure to open it into a logged warning and a
 * null result.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Opens the engine's MMKV stores. Where MMKV cannot open a store (no native library, as on the
 * Robolectric host) this logs and gives null, and the callers keep their values in memory only.
 */
public final class MmkvHelper {
    private MmkvHelper() {
    }

    public static MMKV getMmkv(String name) {
        try {
            return MMKV.mmkvWithID(name);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            AdLogger.warn("ygsdk_MMKV", "MMKV store " + name + " unavailable: " + e.getMessage());
            return null;
        }
    }
}
