/*
 * Keeps up to four Inflater objects for reuse. obtain pops one from the stack or creates a new one
 * that expects zlib headers. recycle resets an inflater and pushes it back, ending it instead when
 * the pool is full.
 */
package unnamed;

import java.util.zip.Inflater;

public class InflaterPool {
    public static final int MAX_POOL_SIZE = 4;

    public static int poolSize = 0;
    public static final Inflater[] pool = new Inflater[MAX_POOL_SIZE];

    /**
     * Construction always throws; only the static methods are used.
     */
    public InflaterPool() {
        throw new UnsupportedOperationException();
    }

    public static Inflater obtain() {
        final Inflater inflater = poll();
        if (inflater != null) {
            return inflater;
        }
        return new Inflater(false);
    }

    public static void recycle(Inflater inflater) {
        if (inflater != null) {
            inflater.reset();
            if (offer(inflater)) {
                inflater.end();
            }
        }
    }

    public static synchronized Inflater poll() {
        if (poolSize > 0) {
            final Inflater inflater = pool[--poolSize];
            // Clearing the slot stops the pool from keeping a reference to an inflater it has
            // handed out.
            pool[poolSize] = null;
            return inflater;
        }
        return null;
    }

    /**
     * @return 池已满时返回true，调用方需自行释放
     */
    public static synchronized boolean offer(Inflater deflater) {
        if (poolSize < MAX_POOL_SIZE) {
            pool[poolSize++] = deflater;
            return false;
        }
        return true;
    }
}
