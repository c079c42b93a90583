/*
 * Reads the first signing certificate of the running app and digests its encoded form with a
 * chosen algorithm. The digest is formatted as uppercase hex pairs separated by colons.
 * checkSignature compares an encoded SHA256 form with an expected string. checkBlackSign sends the
 * SHA1 form, the device id and the product id to a server endpoint and only logs the verdict.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.talratra.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class SigningCertUtil {

    /**
     * 获取应用签名文件的摘要
     */
    public static String getSignatureDigest(Context context, String algorithm) throws Exception {
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        Signature[] signs = packageInfo.signatures;
        // Only the first signature is used. An empty array throws here, and the callers below turn
        // that into false or silence.
        Signature sign = signs[0];
        byte[] rawCert = sign.toByteArray();

        // 解析证书
        InputStream certStream = new ByteArrayInputStream(rawCert);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
        X509Certificate x509Cert = (X509Certificate) certificateFactory.generateCertificate(certStream);

        // 计算摘要
        MessageDigest md = MessageDigest.getInstance(algorithm);
        // The digest covers the whole encoded certificate, not just its key, despite the variable
        // name.
        byte[] publicKey = md.digest(x509Cert.getEncoded());
        return bytesToHex(publicKey);
    }

    /**
     * 将字节数组转换为十六进制字符串，以冒号分隔
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes, e.g. (byte)0xAB becomes "ffffffab",
            // which the substring below cuts to "ab". A byte of 10 becomes "a" and is padded to
            // "0a".
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            // 保证两位长度（例如 "00" 到 "FF"）
            if (length == 1) hex = "0" + hex;
            if (length > 2) hex = hex.substring(length - 2, length);
            builder.append(hex.toUpperCase());
            // No colon follows the last pair, so n bytes give 3n-1 characters, e.g. 59 for a
            // 20-byte SHA1 digest.
            if (i < bytes.length - 1) builder.append(':');
        }
        return builder.toString();
    }

    /**
     * SHA算法摘要总长度示例：
     * <ul>
     *     <li>MD5 --> 16</li>
     *     <li>SHA1 --> 20</li>
     *     <li>SHA256 --> 32</li>
     * </ul>
     */
    public interface HashAlgorithms {
        String MD5 = "MD5";
        String SHA256 = "SHA256";
        String SHA1 = "SHA1";
    }

    /**
     * 检测签名是否一致
     *
     * @param localSign 期待的签名
     * @return 是否一致
     */
    public static boolean checkSignature(Context context, String localSign) {
        LogLevelController.isLoggable(2);
        // Null or empty input fails before any package lookup.
        if (localSign == null || localSign.length() == 0) {
            AdLogger.log(null, "请传入的签名");
            return false;
        }
        try {
            String realSign = getSignatureDigest(context, HashAlgorithms.SHA256);
            // The hex digest is passed through Convert.encode before comparing, so localSign must
            // be given in that encoded form. TextUtils.equals also handles null.
            String realSignBase64 = Convert.encode(realSign);
            return TextUtils.equals(realSignBase64, localSign);
        } catch (Exception e) {
            return false;
        }
    }

    public static void checkBlackSign(Context context) {
        // Nothing is sent until the SDK reports that it has been initialized.
        if(!AdSdkFacade.isInitialized()) return;

        try {
            String realSign = getSignatureDigest(context, HashAlgorithms.SHA1);

            JSONObject params = new JSONObject();
            try {
                params.put("deviceId", AdSdkFacade.getCachedDeviceId(AdSdkFacade.getAppContext()));
                params.put("prdId", AdSdkFacade.getPrdId());
                // If a put throws, the request is still sent with whatever fields were already
                // added.
                params.put("sign", realSign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = UrlBuilder.buildUrl(UrlBuilder.getHost(), "commerce_common_service",
                    "/blackSign/checkSign");
            HttpClientHolder.builder(context).url(url).
                    json(params).
                    onSuccess(response -> {
                                // A missing field reads as -1, so only an explicit 1 triggers the
                                // blacklisted alert; every other value logs the normal status.
                                int blackSign = response.optInt("blackSign", -1);
                                if (blackSign == 1) {
                                    AdLogger.logAlert("adsdk_USER", "黑签名校验成功：签名已被拉黑");
                                } else {
                                    AdLogger.logWithLevel("adsdk_USER", "黑签名校验成功：签名状态正常", 2);
                                }
                            }
                    ).onError(error -> {
                        AdLogger.log("adsdk_USER", "黑签名校验失败");
                    }).build().execute();
        }catch (Exception e){

        }
    }

}
