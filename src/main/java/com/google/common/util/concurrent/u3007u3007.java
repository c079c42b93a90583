package com.google.common.util.concurrent;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import unnamed.DelegatingFuture;

/**
 * Abstract, so instances come only from subclasses such as the nested O8u3007oO8u300788 or from
 * Oo〇, which wraps other ListenableFuture values.
 */
@DoNotMock("Use FluentFuture.from(Futures.immediate*Future) or SettableFuture")
@GwtCompatible(emulated = true)
@Beta
public abstract class u3007u3007<V> extends GwtFluentFutureCatchingSpecialization<V> {

    public final <T extends Object> u3007u3007<T> o〇0〇OoO(AsyncFunction<? super V, T> function,
                                                          Executor executor) {
        // The cast checks the erased type at run time, so a result that is not a u3007u3007 throws
        // ClassCastException here.
        return (u3007u3007<T>) Futures.transformAsync(this, function, executor);
    }

    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> u3007u3007<V> 〇0oo0〇o(Class<X> exceptionType,
                                                             Function<? super X, ? extends V> fallback,
                                                             Executor executor) {
        return (u3007u3007<V>) Futures.catching(this, exceptionType, fallback, executor);
    }

    public final <T extends Object> u3007u3007<T>
    〇8OOO(Function<? super V, T> function, Executor executor) {
        return (u3007u3007<T>) Futures.transform(this, function, executor);
    }

    public final void O〇oO(FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(this, callback, executor);
    }

    @GwtIncompatible
    public final u3007u3007<V> Oo8(Duration timeoutDuration,
                                   ScheduledExecutorService scheduledExecutorService) {
        // The Duration form reduces to the long and TimeUnit overload with the unit fixed at
        // NANOSECONDS.
        long timeout = Internal.toNanosSaturated(timeoutDuration);
        return 〇8o00〇(timeout, TimeUnit.NANOSECONDS, scheduledExecutorService);
    }

    @GwtIncompatible
    public final u3007u3007<V> 〇8o00〇(long timeout, TimeUnit unit,
                                       ScheduledExecutorService scheduledExecutorService) {
        return (u3007u3007<V>) Futures.withTimeout(this, timeout, unit, scheduledExecutorService);
    }

    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> u3007u3007<V> 〇OO〇〇〇0(
            Class<X> exceptionType,
            AsyncFunction<? super X, ? extends V> fallback,
            Executor executor) {
        return (u3007u3007<V>) Futures.catchingAsync(this, exceptionType, fallback, executor);
    }

    @Deprecated
    public static <V extends Object> u3007u3007<V> oOO0808(u3007u3007<V> future) {
        // Deprecated: the argument already has the target type, so nothing is wrapped and the same
        // reference comes back from Preconditions.checkNotNull.
        return Preconditions.checkNotNull(future);
    }

    public static <V extends Object> u3007u3007<V> Oo〇(ListenableFuture<V> future) {
        // An existing u3007u3007 is returned as is, so this call never nests a wrapper; any other
        // future gets a DelegatingFuture.
        return future instanceof u3007u3007 ? (u3007u3007<V>) future
                : new DelegatingFuture<V>(future);
    }

    /**
     * Marks every Future method final so subclasses cannot change them; each one only calls the
     * inherited version.
     */
    public static abstract class O8u3007oO8u300788<V extends Object> extends u3007u3007<V> implements AbstractFuture.Trusted<V> {
        /**
         * Callers may call get just to wait, without using the value.
         */
        @CanIgnoreReturnValue
        @Override
        public final V get() throws InterruptedException, ExecutionException {
            return super.get();
        }

        @CanIgnoreReturnValue
        @Override
        public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return super.get(timeout, unit);
        }

        @Override
        public final boolean isDone() {
            return super.isDone();
        }

        @Override
        public final boolean isCancelled() {
            return super.isCancelled();
        }

        @Override
        public final void addListener(Runnable listener, Executor executor) {
            super.addListener(listener, executor);
        }

        @CanIgnoreReturnValue
        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return super.cancel(mayInterruptIfRunning);
        }
    }
}
