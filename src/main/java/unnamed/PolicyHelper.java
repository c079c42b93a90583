/*
 * A static volatile slot for the policy address; it is null until set, and every thread sees the
 * latest value.
 */
package unnamed;

/** The privacy policy page the SDK links to. */
public final class PolicyHelper {
    private static volatile String policyUrl;

    private PolicyHelper() {
    }

    public static void setPolicyUrl(String url) {
        policyUrl = url;
    }

    public static String getPolicyUrl() {
        return policyUrl;
    }
}
