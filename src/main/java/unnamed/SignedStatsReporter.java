/*
 * Signs the device info with str3 and sends the signature under the key str2 to the stats sender
 * for str. Any failure is swallowed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class SignedStatsReporter {
    public static synchronized void report(Context context, String str, String str2, String str3) {
        // Returns without sending when str or str2 is empty or there is no context; str3 is not
        // checked.
        if (StringHelper.isEmpty(str) || StringHelper.isEmpty(str2) || context == null) {
            return;
        }
        try {
            // The method is synchronized, so reports run one at a time, and any throwable from
            // signing or sending is dropped silently.
            String sign = DeviceInfoUtil.sign(DeviceInfoUtil.getInfo(), str3);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(str2, sign);
            StatsSender.send(context, str, hashMap);
        } catch (Throwable th) {
        }
    }
}
