/*
 * A mutable error value holding a code and a message. getResultCode and getResultInfo return the
 * same two fields as getCode and getMessage.
 */
package unnamed;

/** An ad error: a code and a message (resultCode/resultInfo are the same pair under report names). */
public class AdErrorInfo {
    public int code;
    public String message;

    /**
     * Leaves code at 0 and message at null until the setters are used.
     */
    public AdErrorInfo() {
    }

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultCode() {
        return code;
    }

    public String getResultInfo() {
        return message;
    }

    @Override
    public String toString() {
        // Joins code and message with a dash; for example, 404 with "no fill" gives "404-no fill",
        // and a null message prints as "null".
        return code + "-" + message;
    }
}
