/*
 * A singleton event post over a copy-on-write receiver list, so receivers can be added or removed
 * while a post is being delivered.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's internal event post: a posted task runs in the background, and every posted event
 * goes to the registered receivers.
 */
public final class PostTarget {
    public interface Receiver {
        void onEvent(Object event);
    }

    private static final PostTarget INSTANCE = new PostTarget();
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private PostTarget() {
    }

    public static PostTarget getInstance() {
        return INSTANCE;
    }

    public void register(Receiver receiver) {
        receivers.add(receiver);
    }

    public void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void post(Object event) {
        if (event instanceof Runnable) {
            // A Runnable is both run on AsyncRunner and delivered to every receiver; other events
            // only reach the receivers, synchronously on the posting thread.
            AsyncRunner.execute((Runnable) event);
        }
        for (Receiver receiver : receivers) {
            receiver.onEvent(event);
        }
    }
}
