/*
 * Maps exception classes to integer message ids and looks up the id for a thrown exception. It
 * tries the exact class first, then the most specific registered supertype, and finally repeats
 * this along the cause chain.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ExceptionMessageMap {
    public final Map<Class<? extends Throwable>, Integer> messageIds = new HashMap<>();

    public ExceptionMessageMap register(Class<? extends Throwable> exceptionType, int errorMessageId) {
        // Registering the same class again overwrites its earlier id.
        messageIds.put(exceptionType, errorMessageId);
        return this;
    }

    public Integer findMessageId(Throwable throwable) {
        Class<? extends Throwable> throwableClass = throwable.getClass();
        Integer resId = messageIds.get(throwableClass);
        if (resId == null) {
            Class<? extends Throwable> superErrorType = null;
            for (Map.Entry<Class<? extends Throwable>, Integer> entry : messageIds.entrySet()) {
                Class<? extends Throwable> eType = entry.getKey();
                // Example: with IOException and Exception both registered, a FileNotFoundException
                // picks IOException. Whichever is seen first, IOException replaces Exception but
                // not the other way round. Returns null when no registered class matches.
                if (eType.isAssignableFrom(throwableClass)) {
                    if (superErrorType == null || superErrorType.isAssignableFrom(eType)) {
                        superErrorType = eType;
                        resId = entry.getValue();
                    }
                }
            }
        }
        return resId;
    }

    public Integer findMessageIdInCauses(Throwable throwable) {
        // Caps the walk at 20 lookups. It also stops when a cause is null or points back to the
        // starting throwable, which keeps a self-referencing chain from looping forever.
        int depth = 20;
        Throwable t = throwable;
        while (true) {
            Integer resId = findMessageId(t);
            if (resId != null) {
                return resId;
            }
            t = t.getCause();
            if (--depth <= 0 || t == throwable || t == null) {
                break;
            }
        }
        Log.d("EventBus", "No specific message resource ID found for " + throwable);
        return null;
    }
}
