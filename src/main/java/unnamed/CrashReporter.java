/*
 * Turns an uncaught exception into a crash report: it builds CrashInfo from the time, context,
 * thread and throwable, appends a log line, passes the info through CrashContextAssembly and
 * enqueues the resulting report data.
 */
package unnamed;

import android.content.Context;

import com.bytedance.xj.hf.w;

public class CrashReporter implements CrashCallback {
    public Context context;
    public CrashReporter(Context context) {
        this.context = context;
    }
    @Override
    public void uncaughtException(long uncaughtExceptionTime, Thread thread, Throwable throwable) {

        CrashInfo crashInfo =CrashInfo.create(uncaughtExceptionTime,context,thread,throwable);
        FileUtil.appendLog(context, w.JAVA.xj(), Thread.currentThread().getName());
        crashInfo = CrashContextAssembly.getInstance().processCrash(w.JAVA, crashInfo);
        ReportQueue.getInstance().enqueue(crashInfo.getReportData());
    }
    @Override
    public boolean canHandle(Throwable throwable) {
        return true;
    }
}
