/*
 * Starts SdkWebActivity with a page key and an address read from the current AdSdkFacade config.
 * require() turns a missing config or a blank address into an exception instead of opening an
 * empty page. The feedback and settings entry points always throw.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.pack.activity.SdkWebActivity;

/**
 * Opens the SDK's own pages. The policy and agreement pages show the addresses the app gave in
 * its SdkParams, so they open only once the SDK is initialised; before that, or without an
 * address, they throw IllegalStateException.
 */
public final class PageLauncher {
    private PageLauncher() {
    }

    public static void openPolicyPage(Context context) {
        SdkParams params = AdSdkFacade.getConfig();
        // A null config is passed on as a null address, which require() then rejects.
        SdkWebActivity.start(context, "policy", require(params == null ? null : params.getPolicyUrl()));
    }

    public static void openAgreementPage(Context context) {
        SdkParams params = AdSdkFacade.getConfig();
        SdkWebActivity.start(context, "agreement", require(params == null ? null : params.getAgreementPageUrl()));
    }

    /** No feedback page is in the tree (nor the address it would post to). */
    public static void openFeedbackPage(Context context) {
        throw new IllegalStateException("no feedback page");
    }

    /** No settings page is in the tree. */
    public static void openSettingPage(Context context) {
        throw new IllegalStateException("no settings page");
    }

    private static String require(String url) {
        // Empty addresses are rejected as well as null ones.
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no page address: the SDK is not initialised with one");
        }
        return url;
    }
}
