/*
 * Forwards a failure code and message to the source-request report.
 */
package unnamed;

/** Reports a code position's failure with a code and message (the source-request event). */
public final class StatReporter {
    private StatReporter() {
    }

    public static void reportError(StatisticsAdBean bean, int code, String message) {
        // A null bean is dropped without a report.
        if (bean != null) {
            AdEventReporter.reportSourceRequest(bean, code, message);
        }
    }
}
