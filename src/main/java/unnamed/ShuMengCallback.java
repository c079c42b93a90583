/*
 * A chain link whose onResult only forwards to the wrapped callback. A subclass that overrides
 * onResult must call super to keep the result moving.
 */
package unnamed;

/**
 * Told whether the ShuMeng device-id SDK found an id, and which (SdkParams' ShuMeng callback).
 * A wrapper passes the result on to the callback it wraps, if any.
 */
public class ShuMengCallback {
    private final ShuMengCallback wrapped;

    public ShuMengCallback(ShuMengCallback wrapped) {
        this.wrapped = wrapped;
    }

    public void onResult(boolean isSuccess, String shuMengId) {
        if (wrapped != null) {
            wrapped.onResult(isSuccess, shuMengId);
        }
    }
}
