/*
 * Holds a push client's context, app info and callback as final values set once in the
 * constructor. The callback field is public, while context and appInfo are reached only through
 * static getters that take the session as their argument.
 */
package unnamed;

import android.content.Context;

/** A push client's session: its context, its app info and the app's callback (RegIdCallbackRunnable). */
public class PushSession {
    public final Callback callback;
    private final Context context;
    private final Object appInfo;

    public PushSession(Context context, Object appInfo, Callback callback) {
        this.context = context;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    /**
     * Takes the session as an argument, so a null session throws NullPointerException.
     */
    public static Context getContext(PushSession session) {
        return session.context;
    }

    public static Object getAppInfo(PushSession session) {
        return session.appInfo;
    }

    /** The app's callback for its registration id and its binding. */
    public interface Callback {
        /**
         * Receives the context together with the registration id, so the app can act on it without
         * holding its own context.
         */
        void onReceiveRegId(Context context, String regId);

        void onBind(Object appInfo, String bindToken, String bindAlias);
    }
}
