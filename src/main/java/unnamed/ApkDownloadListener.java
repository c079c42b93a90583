/*
 * Turns the download callbacks of an app an ad promotes into the loader's reports. The first
 * progress callback reports a download start, and finishing and installing report their own events
 * against the loader's statBean. A failure is only logged under the loader's tag. Idle and pause
 * do nothing.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The download of an app an ad promotes: its steps go to the loader's download reports. */
public class ApkDownloadListener implements TTAppDownloadListener {
    private final AdLoader loader;
    /**
     * Set by the first progress callback, so the start is reported once per listener however many
     * progress updates follow. It is never reset, so a download resumed after a pause is not
     * reported again.
     */
    private boolean started;

    public ApkDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!started) {
            started = true;
            AdEventReporter.reportDownloadStart(loader.statBean);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdLogger.w(loader.logTag, "download failed: " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdEventReporter.reportDownloadFinish(loader.statBean);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdEventReporter.reportInstallSuccess(loader.statBean);
    }
}
