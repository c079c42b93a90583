/*
 * Records the elapsed-realtime clock at the first start call and reports the time passed since
 * then.
 */
package unnamed;

import android.app.Application;
import android.os.SystemClock;

/** The app session: when it started (the reports' session times count from it). */
public final class SessionMonitor {
    private static final SessionMonitor INSTANCE = new SessionMonitor();
    private volatile long startTime;

    private SessionMonitor() {
    }

    public static SessionMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Application application) {
        // Only the first start counts, and later calls keep the original start time.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public long getSessionMillis() {
        // Returns 0 before start. For example, a start at 10000 ms and a call at 25000 ms gives
        // 15000.
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
