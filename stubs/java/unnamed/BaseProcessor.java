// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import android.content.Context;

/** Handles one received command when run, with the app's context and push callback. */
public abstract class BaseProcessor implements Runnable {
    public final ProcessorInput input;
    public Context context = PushManager.getInstance().getContext();
    public PushMessageListener listener = PushManager.getInstance().listener;

    public BaseProcessor(ProcessorInput input) {
        this.input = input;
    }

    public abstract void process(ProcessorInput input);

    @Override
    public void run() {
        if (context != null && listener != null) {
            process(input);
        }
    }
}
