/*
 * Immutable holder for one parsed server answer.
 */
package unnamed;

import com.talratra.guang.base.net.BaseModel;

/** A server answer parsed into its bean: code, message and the data bean. */
public class ModelResponse<T extends BaseModel> {
    public final int code;
    public final String msg;
    public final T data;

    public ModelResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success; the message and data are kept whatever the code is.
        return code == 0;
    }
}
