/*
 * A process-wide slot for the latest extra-information string. Each record call replaces the
 * previous value, and get returns null until the first call.
 */
package unnamed;

/** The extra information the attribution server returned, kept for the reports. */
public final class ExtraInfoRecorder {
    /**
     * volatile so a value recorded on one thread is visible to readers on others.
     */
    private static volatile String extraInfo;

    private ExtraInfoRecorder() {
    }

    public static void record(String info) {
        extraInfo = info;
    }

    public static String get() {
        return extraInfo;
    }
}
