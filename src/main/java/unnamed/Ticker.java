/*
 * Abstracts a nanosecond time source; SYSTEM reads Guava's platform nano clock, and
 * getSystemTicker returns that shared instance.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class Ticker {
    public static final Ticker SYSTEM = new Ticker() {
        @Override
        public long read() {
            return com.google.common.base.Platform.systemNanoTime();
        }
    };

    public static Ticker getSystemTicker() {
        return SYSTEM;
    }

    public abstract long read();
}
