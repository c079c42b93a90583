/*
 * Answers the account service's settings queries from the SDK's shared singletons: the environment
 * from AdSdkFacade's config, event deferral from LifecycleHub's privacy flag, and tracking through
 * EventTracker.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The account service's settings the SDK reads: which server environment it runs against (0 the
 * test environment, 1 production; the net mode of the SDK config), whether events wait for the
 * privacy agreement, and the account service's own event channel.
 */
public class AccountConfig {
    public int getEnvMode() {
        SdkParams config = AdSdkFacade.getConfig();
        // With no config loaded, the test environment, 0, is reported.
        return config != null ? config.getNetMode() : 0;
    }

    /** Events wait while the user has not agreed to the privacy policy. */
    public boolean shouldDeferEvents() {
        return !LifecycleHub.getInstance().isPrivacyAgreed();
    }

    public void trackEvent(String event, JSONObject properties) {
        EventTracker.getInstance().track(event, properties);
    }

    /**
     * The account module's request-signing key and its AES-encrypted access key (SignatureUtil).
     * That module and its keys are not in this program: there are none, and requests go unsigned.
     */
    public String getSignKey() {
        return null;
    }

    public String getEncryptedAccessKey() {
        return null;
    }
}
