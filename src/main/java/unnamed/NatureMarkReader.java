/*
 * A singleton that reads the mark synchronously and passes it to the callback on the calling
 * thread.
 */
package unnamed;

import android.content.Context;

/**
 * The "natural install" mark a host can leave in its key-value file "nature_mark" (key "mark");
 * a non-empty mark makes the attribution natural.
 */
public final class NatureMarkReader {
    public interface Callback {
        void onMark(String mark);
    }

    private static final NatureMarkReader INSTANCE = new NatureMarkReader();

    private NatureMarkReader() {
    }

    public static NatureMarkReader getInstance() {
        return INSTANCE;
    }

    public void read(Context context, Callback callback) {
        // A null context skips the store and reports a null mark; the callback is still called
        // exactly once.
        String mark = context != null ? new KeyValueStore(context, "nature_mark").getString("mark") : null;
        callback.onMark(mark);
    }
}
