// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import android.content.Context;

/** Handles a received pass-through message: it goes to the app's callback on the main thread. */
public final class TransmissionSession extends BaseProcessor {
    public TransmissionSession(ProcessorInput input) {
        super(input);
    }

    public static Context getSessionData(TransmissionSession session) {
        return session.context;
    }

    @Override
    public void process(ProcessorInput input) {
        TaskDispatcher.execute(new TransmissionTask(this, ((OnMessageCommand) input).getMessage()));
    }
}
