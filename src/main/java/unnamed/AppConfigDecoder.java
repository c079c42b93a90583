/*
 * Decodes an app configuration payload: a JSON object whose values are encrypted strings, each
 * decrypted with a fixed private key and parsed into four credential fields. parseAppConfigMap
 * drives the flow, calling decrypt and then parseAppConfig for each entry and collecting the
 * results under the outer key. logDecodedJson repeats the decryption only to print the decoded
 * form when debug logging is enabled.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigDecoder {
    public static final String privateKey = "PRIVATE_KEY_PLACEHOLDER";

    /**
     * Delegates to ConvertR with the class key; parseAppConfigMap and logDecodedJson both route
     * every entry value through here.
     */
    public static String decrypt(String input) {
        return ConvertR.decryptByPrivate(input, privateKey);
    }

    /**
     * On success returns exactly four strings in the fixed order appId, appKey, appSecret,
     * appWebKey, with absent fields as empty strings, so callers must read by position. Malformed
     * JSON yields an empty list instead.
     */
    public static List<String> parseAppConfig(String decodedJsonStr) {
        List<String> appConfigList = new ArrayList<>();
        try {
            JSONObject appConfigJsonObject = new JSONObject(decodedJsonStr);
            String appId = appConfigJsonObject.optString("appId", "");
            String appKey = appConfigJsonObject.optString("appKey", "");
            String appSecret = appConfigJsonObject.optString("appSecret", "");
            String appWebKey = appConfigJsonObject.optString("appWebKey", "");
            appConfigList.add(appId);
            appConfigList.add(appKey);
            appConfigList.add(appSecret);
            appConfigList.add(appWebKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appConfigList;
    }

    public static Map<String, List<String>> parseAppConfigMap(String jsonAppConfigEncoded) {
        Map<String, List<String>> appConfigMap = new HashMap<>();
        // Null or empty input returns an empty map without parsing.
        if (!TextUtils.isEmpty(jsonAppConfigEncoded)) {
            try {
                JSONObject appConfigJsonObject = new JSONObject(jsonAppConfigEncoded);
                Iterator<String> keys = appConfigJsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = appConfigJsonObject.optString(key);
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(value)) {
                        String decodedJsonStr = decrypt(value);
                        if (!TextUtils.isEmpty(decodedJsonStr)) {
                            List<String> appConfigList = parseAppConfig(decodedJsonStr);
                            list.addAll(appConfigList);
                        }
                    }
                    // Every key is stored even when its value was empty, decrypted to nothing or
                    // failed to parse, so it maps to an empty list rather than disappearing; for
                    // example {"x":""} gives {x=[]}.
                    appConfigMap.put(key, list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appConfigMap;
    }

    public static void logDecodedJson(String jsonAppConfigEncoded) {
        // Returns early unless app-config debug is on, so decrypted values are logged only then.
        if (!AdSdkFacade.isAppConfigDebug()) {
            return;
        }
        if (TextUtils.isEmpty(jsonAppConfigEncoded)) {
            AdLogger.logError(null, "dynamic response is null");
            return;
        }
        JSONObject appConfigJsonObject = null;
        try {
            appConfigJsonObject = new JSONObject(jsonAppConfigEncoded);
            Iterator<String> keys = appConfigJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = appConfigJsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    // Replace each encrypted entry with its decrypted JSON form
                    String decodedJsonStr = decrypt(value);
                    // The decrypted text must parse as a JSON object; otherwise the catch below
                    // discards all replacements and the log shows "{}".
                    appConfigJsonObject.put(key, new JSONObject(decodedJsonStr));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            appConfigJsonObject = new JSONObject();
        }
        AdLogger.logDebug(null, "printDecodeJson " + appConfigJsonObject.toString());
    }
}
