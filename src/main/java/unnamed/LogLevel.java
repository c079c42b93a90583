/*
 * Integer log severities from TRACE 0 to ERROR 40, spaced by ten, plus a fixed log tag.
 */
package unnamed;

public class LogLevel {

    public static final int TRACE = 0;
    public static final int DEBUG = 10;
    public static final int INFO = 20;
    public static final int WARN = 30;
    public static final int ERROR = 40;
    public static final String TAG = "NA/SubstituteLogger";
}
