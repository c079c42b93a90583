/*
 * Holds only the Callback type through which the SDK's pages learn how an SMS login or code
 * request ended.
 */
package unnamed;

import org.json.JSONObject;

/** The SMS login as the SDK's pages reach it: how a login or a code request ended. */
public final class SmsLoginBridge {
    private SmsLoginBridge() {
    }

    public interface Callback {
        void onResult(boolean success, String code, String msg, JSONObject data);
    }
}
