/*
 * Holds the arguments of one tag-setting result. run passes them unchanged to the processor's
 * listener through onSetTags, together with the context that TagAliasProcessor.getProcessorContext
 * returns for the same processor.
 */
package unnamed;

import java.util.List;

public final class SetTagsTask implements Runnable {

    public final TagAliasProcessor controller;
    public final int sequence;
    public final List tags;
    public final List extraTags;
    public final String detail;

    public SetTagsTask(TagAliasProcessor controller, int sequence, List tags, List extraTags, String detail) {
        this.controller = controller;
        this.sequence = sequence;
        this.tags = tags;
        this.extraTags = extraTags;
        this.detail = detail;
    }

    @Override
    public final void run() {
        TagAliasProcessor controller = this.controller;
        controller.listener.onSetTags(TagAliasProcessor.getProcessorContext(controller), this.sequence, this.tags, this.extraTags, this.detail);
    }
}
