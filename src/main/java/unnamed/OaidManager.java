/*
 * A process-wide holder for the OAID, which the MSA SDK callback fills asynchronously. Readers see
 * "" until the callback sets a value, and the volatile field makes that later value visible across
 * threads.
 */
package unnamed;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * The OAID from the MSA SDK: fetch asks the SDK once and runs the task when it answered (or at
 * once when the SDK gives no answer); getOaid is "" until an OAID came.
 */
public final class OaidManager {
    private static volatile OaidManager instance;
    private volatile String oaid = "";

    private OaidManager() {
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is ever created.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        return oaid;
    }

    public void fetch(Context context, Runnable then) {
        int code;
        try {
            code = MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
                // A null supplier or a null OAID keeps the earlier value, so an empty answer never
                // clears one already held.
                if (supplier != null && supplier.getOAID() != null) {
                    oaid = supplier.getOAID();
                }
                if (then != null) {
                    then.run();
                }
            });
        } catch (Throwable t) {
            code = -1;
        }
        AdLogger.info("ygsdk_USER", "OAID 请求结果：" + code);
        // For a non-zero code, including the -1 set when the call throws, the task runs here on
        // the calling thread.
        if (code != 0 && then != null) {
            then.run();
        }
    }
}
