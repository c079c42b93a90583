/*
 * Calls into debug-support classes by reflection: runs a check on the application, shows a debug
 * page, reads cached log configurations and reads string properties such as a version code and a
 * channel. Each method resolves a declared member, opens access where it calls setAccessible, and
 * invokes it; any exception is printed and replaced by a fallback (nothing done, null or -1).
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.support.debug.ADLogPageDebug;
import com.talratra.guang.support.debug.DebugPage;
import com.talratra.guang.support.debug.TestCommonUseProperties;
import com.talratra.guang.support.debug.check.CheckImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DebugLauncher {

    public static void initCheck(Application application) {
        try {
            // create is static (null receiver) and supplies the instance that checkCatch runs on,
            // so the two calls must stay in this order.
            Method create = CheckImpl.class.getDeclaredMethod("create");
            create.setAccessible(true);
            Object instance = create.invoke(null);

            Method checkCatch = CheckImpl.class.getDeclaredMethod("checkCatch", Application.class);
            checkCatch.setAccessible(true);
            checkCatch.invoke(instance, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDebugPage(Activity activity) {
        try {
            // If construction or show throws, no page appears and the error is only printed.
            Constructor<DebugPage> constructor = DebugPage.class.getDeclaredConstructor(Activity.class);
            DebugPage page = constructor.newInstance(activity);

            Method show = DebugPage.class.getDeclaredMethod("show");
            show.setAccessible(true);
            show.invoke(page);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LogConfigE[] getCacheLogConfigs() {
        try {
            Method getCacheEnableLog = ADLogPageDebug.class.getDeclaredMethod("getCacheEnableLog");
            getCacheEnableLog.setAccessible(true);
            return (LogConfigE[]) getCacheEnableLog.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAppVersionCode() {
        try {
            // An absent property yields the default "0", so 0 is returned; a null result or
            // unparsable text such as "12a" ends in -1.
            String properties = getProperty("temp_appversioncode", "0");
            if (properties != null) {
                return Integer.parseInt(properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getChannel() {
        return getProperty("temp_channel", null);
    }

    /**
     * The first argument is the key handed to getProperties; any reflective failure returns null,
     * not defaultValue.
     */
    public static String getProperty(String appVersionCode, String defaultValue) {
        try {
            Method getInstance = TestCommonUseProperties.class.getDeclaredMethod("getInstance");
            Object instance = getInstance.invoke(null);

            Method getProperties = TestCommonUseProperties.class.getDeclaredMethod("getProperties", String.class, String.class);
            getProperties.setAccessible(true);
            return (String) getProperties.invoke(instance, appVersionCode, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
