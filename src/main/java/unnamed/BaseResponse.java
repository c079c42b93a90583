/*
 * Subclasses supply the app-key check, the code text and the success test; the two fields are
 * plain public state.
 */
package unnamed;

/**
 * A server answer: checkRequired says whether the answer must carry a token, errorCode is the
 * server's error name.
 */
public abstract class BaseResponse {
    public boolean checkRequired;
    public String errorCode;

    public abstract int validateAppKey();

    public abstract String getCode();

    public abstract boolean isSuccess();
}
