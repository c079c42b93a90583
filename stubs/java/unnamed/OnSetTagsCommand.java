// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

import java.util.ArrayList;

/**
 * The push service's answer to a tag or alias change: the names that were set ("tag/..." or
 * "ali/...") and those that failed, the operation's sequence and id. The command code is this
 * stand-in's (the SDK's is not in the tree).
 */
public final class OnSetTagsCommand extends BaseCommand {
    private ArrayList<String> content;
    private ArrayList<String> errorMsg;
    private int metaOpSeq;
    private String operationId;

    public OnSetTagsCommand() {
        super(7);
    }

    public ArrayList<String> getContent() {
        return content;
    }

    public ArrayList<String> getErrorMsg() {
        return errorMsg;
    }

    public int getMetaOpSeq() {
        return metaOpSeq;
    }

    public String getOperationId() {
        return operationId;
    }

    @Override
    public void restoreState(CommandData data) {
        content = data.getStringArrayList("content");
        errorMsg = data.getStringArrayList("error_msg");
        metaOpSeq = data.getInt("meta_op_seq", 0);
        operationId = data.getString("operation_id");
    }

    @Override
    public void saveState(CommandData data) {
        data.putStringArrayList("content", content);
        data.putStringArrayList("error_msg", errorMsg);
        data.putInt("meta_op_seq", metaOpSeq);
        data.putString("operation_id", operationId);
    }
}
