/*
 * Wraps any ListenableFuture in the fluent future type, so chaining operations can be used on it.
 * Every method forwards to the wrapped future, so state, cancellation and results are shared with
 * it, and listeners are registered on the wrapped future itself.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FluentFutureCopy;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The FluentFuture copy over another future: every Future call goes to that future. */
public final class DelegatingFuture<V> extends FluentFutureCopy<V> {
    private final ListenableFuture<V> delegate;

    public DelegatingFuture(ListenableFuture<V> delegate) {
        // A null future fails here with NullPointerException, not on first use.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // This cancels the wrapped future itself, which every other holder of that future will
        // see.
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
