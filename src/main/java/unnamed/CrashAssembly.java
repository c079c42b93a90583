/*
 * Fills in the fields every crash report shares before it is queued: the crash type value, a
 * device header carrying the SDK info, and all threads' stacks. assemble is the entry point and by
 * default does only this shared preparation, which subclasses extend.
 */
package unnamed;

import android.content.Context;

import com.bytedance.xj.hf.w;

/**
 * Completes one kind of crash report before it is queued: its type, header and the other threads'
 * stacks. Subclasses add what their kind needs.
 */
public class CrashAssembly {
    public final w crashType;
    public final Context context;
    public final DeviceInfoProvider params;
    public final ThreadInfoProvider threads;

    public CrashAssembly(w crashType, Context context, DeviceInfoProvider params, ThreadInfoProvider threads) {
        this.crashType = crashType;
        this.context = context;
        this.params = params;
        this.threads = threads;
    }

    /**
     * Changes and returns the same CrashInfo; the header is built fresh from the context on every
     * call.
     */
    public CrashInfo prepareReport(CrashInfo crashInfo) {
        crashInfo.put("crash_type", crashType.xj());
        CrashHeader header = CrashHeader.fromContext(context);
        header.setSdkInfo(params.getSdkInfo());
        crashInfo.setHeader(header);
        crashInfo.put("all_thread_stacks", threads.getAllThreadStacks());
        return crashInfo;
    }

    public CrashInfo assemble(CrashInfo crashInfo) {
        return prepareReport(crashInfo);
    }
}
