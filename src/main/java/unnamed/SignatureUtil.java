/*
 * Adds accessKey and akSign fields to a JSON request body. akSign is an uppercase hex HMAC-SHA1
 * over "prdId=..&deviceId=..&timestamp=..", keyed with the sign key from AccountConfig. accessKey
 * is the decrypted form of the encrypted access key from AccountConfig, kept in a volatile static
 * after the first successful decryption. If either value is empty, the body is left unchanged.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureUtil {

    public static final String AK_SIGN_PARAM = "akSign";
    public static final String ACCESS_KEY_PARAM = "accessKey";

    // 缓存的accessKey
    public static volatile String cachedAccessKey;

    public static final String HMAC_ALGORITHM = "HmacSHA1";
    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * 计算 HMAC-SHA1 并返回大写的十六进制字符串
     */
    public static String hmacSha1Hex(String key, String message) throws Exception {
        byte[] keyBytes = key.getBytes(UTF8_CHARSET);
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, HMAC_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(message.getBytes(UTF8_CHARSET));

        StringBuilder hex = new StringBuilder();
        for (byte b : rawHmac) {
            // OR-ing with 0x100 forces three hex digits, and characters 1 to 3 keep the low two,
            // e.g. 0x0A gives "10a", then "0a". Twenty MAC bytes give 40 characters.
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return hex.toString().toUpperCase();
    }

    /**
     * 构造待签名源串：
     *   prdId=&lt;prdId&gt;&deviceId=&lt;deviceId&gt;&timestamp=&lt;timestamp&gt;
     */
    public static String buildSignSource(JSONObject params) {
        String deviceId = params.optString("deviceId");
        // Without deviceId, the signatureD value is decrypted and used. If decryption throws, the
        // still-encrypted signatureD text goes into the source instead.
        if(TextUtils.isEmpty(deviceId) && params.has("signatureD")){
            deviceId = params.optString("signatureD");
            try {
                deviceId = AesDecryptor.decryptSignature(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing fields become "" or 0, e.g. {prdId:"p1",deviceId:"d"} gives
        // "prdId=p1&deviceId=d&timestamp=0".
        return "prdId=" + params.optString("prdId") +
                "&deviceId=" + deviceId +
                "&timestamp=" + params.optLong("timestamp");
    }

    public static String getAccessKey() {
        return AppUtils2.get(AccountConfig.class).getSignKey();
    }

    public static String getRawAccessKey(){
        // 获取原始的 accessKey（可能需要进一步处理）
        return AppUtils2.get(AccountConfig.class).getEncryptedAccessKey();
    }

    public static String getCachedAccessKey() {
        // Only the assignment runs under the class lock. Callers that saw null before the lock
        // each load the key again in turn.
        if (cachedAccessKey == null) {
            synchronized (SignatureUtil.class) {
                String accessKey = getRawAccessKey();
                try {
                    cachedAccessKey = TextUtils.isEmpty(accessKey) ? null : AesDecryptor.decryptAccessKey(accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedAccessKey;
    }

    /**
     * 给 bodyJson 增加 akSign 签名字段
     */
    public static void addSignature(JSONObject bodyJson) {
        String accessKey = getCachedAccessKey();
        // The signature is keyed with getAccessKey, not with the decrypted accessKey that goes
        // into the body.
        String akSign = computeSign(bodyJson);
        // Both values must be present before the body changes, so the two fields are always added
        // together or not at all.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(akSign)) return;

        try {
            bodyJson.put(ACCESS_KEY_PARAM, accessKey);
            bodyJson.put(AK_SIGN_PARAM, akSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String computeSign(JSONObject bodyJson) {
        String accessKey = getAccessKey();
        if (TextUtils.isEmpty(accessKey)) return null;

        String signSource = buildSignSource(bodyJson);
        try {
            return hmacSha1Hex(accessKey, signSource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
