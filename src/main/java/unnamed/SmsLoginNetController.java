/*
 * Posts the SMS login and code-request calls through BaseNetworkApi.post under the
 * commerce_common_service prefix. Each call sends a JSON body with the phone number and, for a
 * login, the code. Results reach the caller's listeners unchanged.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The SMS login's server calls on the account service (model: AccountNetController). */
public class SmsLoginNetController extends BaseNetworkApi {

    public SmsLoginNetController(Context context) {
        super(context);
    }

    @Override
    public String getPathPrefix() {
        return "commerce_common_service";
    }

    public void login(String phone, String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
            body.put("code", code);
        } catch (JSONException ignored) {
            // fixed keys
        }
        // Nothing is validated here. A null phone or code leaves that key out of the body, because
        // JSONObject.put with a null value removes the key.
        post("/api/sms/login", body, listener, errorListener);
    }

    public void sendSmsCode(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
        } catch (JSONException ignored) {
            // a fixed key
        }
        post("/api/sms/sendCode", body, listener, errorListener);
    }
}
