/*
 * Static helpers that read device, app, locale and screen details from Android APIs. Most lookups
 * catch failures and return an empty string, zero or "000" instead of throwing. withLocale and
 * getLocaleTag use the same "-r" tag form, so a tag from one can be passed to the other.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceDetails {
    /**
     * Any exception gives an empty string.
     */
    public static String getAndroidId(Context context) {
        try {
            // A null from Settings is returned as it is, unlike DeviceIdUtils.getAndroidId, which
            // maps null to "" and respects the host's opt-out.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 if the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE granted, no telephony call is made and "" is returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // API 26 and later use getImei. Older versions fall back to getDeviceId.
                String str = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?
                        tm.getImei() : tm.getDeviceId();
                if (str == null) {
                    str = "";
                }
                return str;
            }
        } catch (Exception e) {
            // Failures, including a missing telephony service, end in "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent() {
        // Can be null if the property is unset.
        return System.getProperty("http.agent");
    }


    /**
     * Accepts resource-qualifier style tags such as "zh-rCN". Unknown tags fall back to the
     * default locale. A null language throws from the switch.
     */
    public static Context withLocale(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        // Matching is exact and case-sensitive, so "zh-CN" or "ZH" fall through to the default
        // locale.
        switch (language) {
            case "zh": {
                configuration.setLocale(Locale.CHINESE);
                break;
            }
            case "en": {
                configuration.setLocale(Locale.ENGLISH);
                break;
            }
            case "zh-rCN": {
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
            }
            case "zh-rTW": {
                configuration.setLocale(Locale.TRADITIONAL_CHINESE);
                break;
            }
            case "zh-rHK": {
                // HK, MO and SG have no Locale constants, so their locales are built from language
                // and country.
                configuration.setLocale(new Locale("zh", "HK"));
                break;
            }
            case "zh-rMO": {
                configuration.setLocale(new Locale("zh", "MO"));
                break;
            }
            case "zh-rSG": {
                configuration.setLocale(new Locale("zh", "SG"));
                break;
            }
            case "en-rUS": {
                configuration.setLocale(Locale.US);
                break;
            }
            case "en-rGB": {
                configuration.setLocale(Locale.UK);
                break;
            }
            default: {
                configuration.setLocale(Locale.getDefault());
                break;
            }
        }
        // Callers must read localized resources through the returned context.
        return context.createConfigurationContext(configuration);
    }

    public static String getVersionName(Context context) {
        try {
            // Prefixes "v", e.g. "v1.2.0". A null versionName formats as "vnull".
            return String.format("v%s", context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls through to the empty string below.
            e.printStackTrace();
        }

        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage2() {
        // Only the language code, e.g. "zh" for a Chinese locale in China, without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * A null context or any failure gives "000".
     */
    public static String getSimOperator2(Context context) {
        if (context != null) {
            try {
                final TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Returns whatever the system reports, which holds the operator's MCC and MNC
                // digits and may be empty when there is no SIM.
                return tm.getSimOperator();
            } catch (Throwable throwable) {
            }
        }
        return "000";
    }

    public static String getTimeZoneId() {
        try {
            // An id such as "Asia/Shanghai", unlike getTimeZoneName's short display name.
            return TimeZone.getDefault().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTimeZoneName() {
        try {
            // Short standard-time name, ignoring daylight saving.
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static float getFontScale(Context context) {
        // 1.0 at normal text size; it is larger when the user enlarges system text.
        return context.getResources().getConfiguration().fontScale;
    }

    /**
     * Builds the same "-r" form withLocale accepts, e.g. "zh-rCN". With no country only the
     * language is returned.
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder();
        sb.append(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            // A locale withLocale has no case for, such as "fr-rFR", is still returned, but
            // withLocale would map it to the default.
            sb.append("-r").append(locale.getCountry());
        }
        return sb.toString();
    }

    public static String getScreenResolution(Context context) {
        // Width then height in pixels, e.g. "1080*2340".
        return context.getResources().getDisplayMetrics().widthPixels + "*" +
                context.getResources().getDisplayMetrics().heightPixels;
    }
}
