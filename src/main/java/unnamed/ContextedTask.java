/*
 * Handles a request by registering its key and value with the PushManager singleton, then handing
 * a ContextedRunnable built from this task and the request to TaskDispatcher.
 */
package unnamed;

import android.content.Context;

public final class ContextedTask extends BaseProcessor {

    public ContextedTask(ProcessorInput processorInput) {
        super(processorInput);
    }
    public static Context getContext(ContextedTask contextedTask) {
        return contextedTask.context;
    }
    @Override
    public final void process(ProcessorInput processorInput) {
        // The cast assumes every input is a RequestParameterHolder; any other ProcessorInput
        // throws ClassCastException before anything is registered.
        RequestParameterHolder requestParameterHolder = (RequestParameterHolder) processorInput;
        PushManager.getInstance().register(requestParameterHolder.getKey(), requestParameterHolder.getValue());
        TaskDispatcher.execute(new ContextedRunnable(this, requestParameterHolder));
    }
}
