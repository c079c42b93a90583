/*
 * Builds crash reports by routing a crash record to an assembler chosen by its crash type,
 * creating each assembler on first request and caching it in a map keyed by type. A single
 * process-wide instance must be created with init before getInstance is called. The device and
 * thread providers are built once in the constructor and shared by every assembler that getHandler
 * creates.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.xj.hf.w;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {
    @SuppressLint("StaticFieldLeak")
    public static volatile CrashContextAssembly instance;
    public Context context;
    public DeviceInfoProvider deviceInfo;
    public ThreadInfoProvider threadInfo;
    public Map<w, CrashAssembly> handlers = new HashMap<>();

    public CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        deviceInfo = new DeviceInfoProvider(this.context);
        threadInfo = new ThreadInfoProvider(this.context);
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            // Throws rather than returning null, so any use before init fails at once.
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    public static void init(Context context) {
        // Later calls keep the first instance, so a Context passed after that is ignored.
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    public CrashInfo processCrash(w type, CrashInfo crashInfo) {
        // Returned early because getHandler would switch on a null enum and throw
        // NullPointerException.
        if (type == null) {
            return crashInfo;
        }
        CrashAssembly handler = getHandler(type);
        if (handler != null) {
            return handler.assemble(crashInfo);
        }
        return crashInfo;
    }

    @Nullable
    public final CrashAssembly getHandler(w type) {
        CrashAssembly handler = handlers.get(type);
        if (handler != null) {
            return handler;
        }

        // Only JAVA, CUSTOM_JAVA and ANR get an assembler. Other types get none, so processCrash
        // returns the record unchanged. A null result is never cached, so those types are looked
        // up again on every call.
        switch (type) {
            case JAVA:
                handler = new JavaCrashAssembler(context, deviceInfo, threadInfo);
                break;
            case CUSTOM_JAVA:
                handler = new CustomJavaCrashAssembler(context, deviceInfo, threadInfo);
                break;
            case ANR:
                handler = new ProcessNameReporter(context, deviceInfo, threadInfo);
                break;
            default:
                break;
        }
        if (handler != null) {
            handlers.put(type, handler);
        }
        return handler;
    }
}
