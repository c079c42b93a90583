// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

/** A result with a numeric code (a state, or an operation's result code). */
public class Command {
    private final int code;

    public Command(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
