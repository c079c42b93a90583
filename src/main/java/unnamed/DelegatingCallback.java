package unnamed;

/**
 * A {@link BaseCallback} that forwards notifications to an underlying {@link CallbackDelegate}.
 * <p>
 * 将回调通知转发到内部的 CallbackDelegate 实例
 */
public final class DelegatingCallback extends BaseCallback {

    /**
     * This is never null-checked, so a null delegate fails on the first notification.
     */
    public final CallbackDelegate delegate;

    /**
     * Equivalent to calling {@link #DelegatingCallback(BaseCallback, CallbackDelegate)} with a null {@link BaseCallback}.
     *
     * @param delegate The callback delegate.
     */
    public DelegatingCallback(CallbackDelegate delegate) {
        this(null, delegate);
    }

    /**
     * @param nextCallback The next {@link BaseCallback}, or null.
     * @param delegate The callback delegate.
     */
    public DelegatingCallback(BaseCallback nextCallback, CallbackDelegate delegate) {
        // 458752 is the ASM7 API level
        super(458752, nextCallback);
        this.delegate = delegate;
    }

    @Override
    public void onEnd() {
        // Every override notifies the delegate before calling super. Keep that order the same
        // across all methods.
        delegate.handleEnd();
        // Calling super keeps the base class behaviour, including any forwarding to nextCallback.
        super.onEnd();
    }

    @Override
    public void onCommand(String name, String... values) {
        delegate.handleCommand(name, values);
        super.onCommand(name, values);
    }

    @Override
    public void onEvent(String name, int arg, String value) {
        delegate.handleEvent(name, arg, value);
        super.onEvent(name, arg, value);
    }

    @Override
    public void onTag(String tag) {
        delegate.handleTag(tag);
        super.onTag(tag);
    }

    @Override
    public void onGroup(String name, int flags, String... values) {
        delegate.handleGroup(name, flags, values);
        super.onGroup(name, flags, values);
    }

    @Override
    public void onBatch(String name, int flags, String... values) {
        delegate.handleBatch(name, flags, values);
        super.onBatch(name, flags, values);
    }

    @Override
    public void onName(String name) {
        delegate.handleName(name);
        super.onName(name);
    }

    @Override
    public void onValue(String value) {
        delegate.handleValue(value);
        super.onValue(value);
    }
}
