/*
 * Builds an ANR-type crash report. It first lets the superclass prepare it, then attaches a header
 * carrying session, app and SDK info. It also adds the current process name under a custom key
 * before the extras are filled in.
 */
package unnamed;

import android.content.Context;

public class ProcessNameReporter extends CrashAssembly {

    public ProcessNameReporter(Context context, DeviceInfoProvider crashParams, ThreadInfoProvider threads) {
        super(com.bytedance.xj.hf.w.ANR, context, crashParams, threads);
    }

    @Override
    public CrashInfo prepareReport(CrashInfo crashInfo) {
        crashInfo = super.prepareReport(crashInfo);
        CrashHeader header = CrashHeader.fromContext(context);
        header.setSessionId(CrashGlobals.getSessionProvider().getSessionId());
        header.setAppInfo(CrashGlobals.getAppInfoProvider().getAppInfo());
        header.setSdkInfo(params.getSdkInfo());
        crashInfo.setHeader(header);

        String processName = ProcessHelper.getProcessName(context);
        // 增加自定义字段通知后台
        crashInfo.put("process_name",processName);
        // Runs last, after the header is attached and process_name is put, and receives that
        // header together with the crash type.
        CrashExtras.fill(crashInfo,header,crashType);
        return crashInfo;
    }

}
