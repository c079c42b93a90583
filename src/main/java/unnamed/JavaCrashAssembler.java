/*
 * Is a CrashAssembly fixed to the w.JAVA kind, handing the context and both info providers to it
 * unchanged.
 */
package unnamed;

import android.content.Context;

import com.bytedance.xj.hf.w;

/** Completes reports of uncaught Java exceptions. */
public final class JavaCrashAssembler extends CrashAssembly {
    public JavaCrashAssembler(Context context, DeviceInfoProvider params, ThreadInfoProvider threads) {
        super(w.JAVA, context, params, threads);
    }
}
