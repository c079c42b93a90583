/*
 * Passes the Base64 text and the caller's flags straight to android.util.Base64.decode and returns
 * the bytes.
 */
package unnamed;

import android.util.Base64;

/** Base64 text to bytes, with android.util.Base64's flags. */
public final class Base64Helper {
    private Base64Helper() {
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
