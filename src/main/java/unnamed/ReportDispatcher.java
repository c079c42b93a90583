/*
 * Keeps one shared instance whose two values stay null until init runs. A later call to init
 * overwrites both values.
 */
package unnamed;

/** Holds the key and channel the device reports are sent under (SceneAdExt.init). */
public final class ReportDispatcher {
    /**
     * The constructor is private, so this eagerly created object is the only instance.
     */
    public static final ReportDispatcher INSTANCE = new ReportDispatcher();
    private String reportKey;
    private String reportChannel;

    private ReportDispatcher() {
    }

    public void init(String reportKey, String reportChannel) {
        this.reportKey = reportKey;
        this.reportChannel = reportChannel;
    }

    public String getReportKey() {
        return reportKey;
    }

    public String getReportChannel() {
        return reportChannel;
    }
}
