/*
 * A processor that casts its input to OnPublishCommand and passes it, with itself, to
 * TaskDispatcher as an EventDispatchTask. getContext reads the inherited context field.
 */
package unnamed;

import android.content.Context;

public final class ContextTask extends BaseProcessor {

    public ContextTask(ProcessorInput eventProcessor) {
        super(eventProcessor);
    }

    public static Context getContext(ContextTask task) {
        return task.context;
    }

    @Override
    public final void process(ProcessorInput input) {
        OnPublishCommand eventProcessor = (OnPublishCommand) input;
        TaskDispatcher.execute(new EventDispatchTask(this, eventProcessor));
    }
}
