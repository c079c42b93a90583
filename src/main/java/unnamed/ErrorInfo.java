/*
 * Error data in two shapes. The action and message fields describe a failed step for error
 * reports, while code and msg describe a failed call, and fromVolleyError builds the latter from a
 * Volley error. The getters expose each field as stored.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

/**
 * An error of an SDK step: what it was doing and what went wrong (the error report), or the code
 * and message a pay-module call fails with.
 */
public class ErrorInfo extends ErrorEvent {
    public String action;
    public String message;
    public int code;
    public String msg;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** The server's own error code and message; a network failure is code -1 with its message. */
    public static ErrorInfo fromVolleyError(VolleyError error) {
        if (error instanceof YGServerError) {
            // The server's own error code is kept, and the message comes from the Volley error.
            return new ErrorInfo(((YGServerError) error).getErrorCode(), error.getMessage());
        }
        // Covers every other Volley error and a null error. The code is always -1, and the message
        // is null when the error is null.
        return new ErrorInfo(-1, error != null ? error.getMessage() : null);
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        // Returns the report message field. fromVolleyError fills msg instead, so an ErrorInfo
        // built that way returns null here.
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
