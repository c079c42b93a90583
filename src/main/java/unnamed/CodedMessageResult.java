/*
 * Pairs the code kept by the Command superclass with a free-text message.
 */
package unnamed;

public class CodedMessageResult extends Command {
    public String message;

    public CodedMessageResult(int code, String message) {
        super(code);
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
