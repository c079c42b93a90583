package unnamed;

/** An error of an SDK step: what it was doing and what went wrong. */
public class ErrorInfo extends ErrorEvent {
    public String action;
    public String message;

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}
