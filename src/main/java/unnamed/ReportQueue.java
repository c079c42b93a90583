/*
 * Writes each crash report as JSON text to its own file in the report directory. That directory is
 * found from CrashContextAssembly's context, and each file is named after the report's crash_time.
 */
package unnamed;

import com.bytedance.sdk.component.utils.pl_2;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * The crash reports waiting to be sent: each is written to the crash module's report folder at
 * once, since the process is about to die. The tree holds no uploader for them.
 */
public final class ReportQueue {
    private static final ReportQueue INSTANCE = new ReportQueue();

    private ReportQueue() {
    }

    public static ReportQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(JSONObject report) {
        File file = new File(CacheDirs.getReportDir(CrashContextAssembly.getInstance().context),
                report.optLong("crash_time", System.currentTimeMillis()) + ".json");
        try {
            FileUtil.writeFile(file, report.toString(), false);
        } catch (IOException e) {
            pl_2.xj(e);
        }
    }
}
