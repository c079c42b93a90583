/*
 * Handles an OnSetTagsCommand result. Content entries count as successes and errorMsg entries as
 * failures; each is sorted by its "ali/" or "tag/" prefix into alias and tag lists. Tags are
 * handled first, then aliases: successes are saved through PushManager, the operation result is
 * reported, and a task is dispatched with both lists. Entries with neither prefix are dropped.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TagAliasProcessor extends BaseProcessor {

    public TagAliasProcessor(ProcessorInput input) {
        super(input);
    }

    /**
     * Both static accessors return the same inherited context field.
     */
    public static Context getContext(TagAliasProcessor processor) {
        return processor.context;
    }

    public static Context getProcessorContext(TagAliasProcessor processor) {
        return processor.context;
    }

    @Override
    public final void process(ProcessorInput input) {

        // Any other input type throws ClassCastException here.
        OnSetTagsCommand command = ((OnSetTagsCommand) input);
        List<String> content = command.getContent();
        List<String> errorMsg = command.getErrorMsg();
        List<String> successTags = new ArrayList<>();
        List<String> successAlis = new ArrayList<>();
        List<String> errorTags = new ArrayList<>();
        List<String> errorAlis = new ArrayList<>();
        int metaOpSeq = command.getMetaOpSeq();
        String oId = command.getOperationId();

        if (content != null) {
            for (String str : content) {
                if (str.startsWith("ali/")) {
                    // replace removes every occurrence, not only the prefix, e.g. "ali/a/ali/b"
                    // becomes "a/b".
                    successAlis.add(str.replace("ali/", ""));
                } else if (str.startsWith("tag/")) {
                    successTags.add(str.replace("tag/", ""));
                }
            }
        }
        if (errorMsg != null) {
            for (String str : errorMsg) {
                if (str.startsWith("ali/")) {
                    errorAlis.add(str.replace("ali/", ""));
                } else if (str.startsWith("tag/")) {
                    errorTags.add(str.replace("tag/", ""));
                }
            }
        }


        // A null or empty list on both sides skips the branch, so no result is reported for that
        // kind.
        if (successTags.size() > 0 || errorTags.size() > 0) {
            if (successTags.size() > 0) {
                PushManager.getInstance().saveTags(successTags);
            }
            // Any tag failure reports 10000 in place of metaOpSeq. If both tags and aliases are
            // present, onOperationResult runs twice for the same operation id.
            PushManager.getInstance().onOperationResult(command.getOperationId(), errorTags.size()>0?10000:metaOpSeq);
            TaskDispatcher.execute(new SetTagsTask(this, metaOpSeq,successTags,errorTags,oId));
        }
        if (successAlis.size() > 0 || errorAlis.size() > 0) {


            if (successAlis.size() > 0) {
                PushManager.getInstance().saveAliases(successAlis);
            }
            // Unlike tags, aliases always report metaOpSeq, even when some failed.
            PushManager.getInstance().onOperationResult(command.getOperationId(), metaOpSeq);
            TaskDispatcher.execute(new AliasDeleteTask(this, metaOpSeq, successAlis, errorAlis, oId));
        }

    }

}
