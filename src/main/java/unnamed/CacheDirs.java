/*
 * Builds paths under filesDir/crash. Only File objects are made here; nothing is created on disk.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Where the crash module copy keeps its files, under the app's files folder. */
public final class CacheDirs {
    private CacheDirs() {
    }

    private static File root(Context context) {
        return new File(context.getFilesDir(), "crash");
    }

    /** The crash module's log file (FileUtil.appendLog appends to it). */
    public static File getLogDir(Context context) {
        // Resolves to filesDir/crash/crash.log, which is a file path rather than a folder.
        return new File(root(context), "crash.log");
    }

    /** The folder of the reports waiting to be sent. */
    public static File getReportDir(Context context) {
        // Resolves to filesDir/crash/reports.
        return new File(root(context), "reports");
    }
}
