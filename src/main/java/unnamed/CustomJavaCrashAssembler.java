/*
 * Relies only on the shared crash preparation, with a fixed crash type constant, and adds no
 * fields of its own.
 */
package unnamed;

import android.content.Context;

import com.bytedance.xj.hf.w;

/** Completes reports of Java exceptions that the app reports itself. */
public final class CustomJavaCrashAssembler extends CrashAssembly {
    public CustomJavaCrashAssembler(Context context, DeviceInfoProvider params, ThreadInfoProvider threads) {
        super(w.CUSTOM_JAVA, context, params, threads);
    }
}
