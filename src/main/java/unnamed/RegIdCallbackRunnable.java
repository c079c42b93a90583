/*
 * Delivers registration results to the PushSession callback: onReceiveRegId fires only when regId
 * is non-empty, then onBind always fires with the app info and bindInfo's token and alias.
 */
package unnamed;

import android.text.TextUtils;

public final class RegIdCallbackRunnable implements Runnable {
    public final String regId;
    public final BindInfo bindInfo;
    public final PushSession pushClient;

    public RegIdCallbackRunnable(PushSession pushSession, String str, BindInfo bindInfo) {
        this.pushClient = pushSession;
        this.regId = str;
        this.bindInfo = bindInfo;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.regId)) {
            this.pushClient.callback.onReceiveRegId(PushSession.getContext(this.pushClient), this.regId);
        }
        this.pushClient.callback.onBind(PushSession.getAppInfo(this.pushClient), this.bindInfo.getBindToken(), this.bindInfo.getBindAlias());
    }
}
