/*
 * Gives a listenable future chainable steps. Each instance method passes this future, the caller's
 * function or callback and an executor to the matching Futures static method. It then casts the
 * future it gets back to FluentFutureCopy, so the next step can follow. A step never changes the
 * future it was called on. from brings any ListenableFuture into the type, and TrustedFuture is a
 * base whose Future methods subclasses cannot override.
 */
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
 * Abstract, so instances come only from subclasses such as the nested TrustedFuture or from
 * from(ListenableFuture), which wraps other ListenableFuture values.
 */
@DoNotMock("Use FluentFuture.from(Futures.immediate*Future) or SettableFuture")
@GwtCompatible(emulated = true)
@Beta
public abstract class FluentFutureCopy<V> extends GwtFluentFutureCatchingSpecialization<V> {

    public final <T extends Object> FluentFutureCopy<T> transformAsync(AsyncFunction<? super V, T> function,
                                                          Executor executor) {
        // The cast checks the erased type at run time, so a result that is not a FluentFutureCopy throws
        // ClassCastException here.
        return (FluentFutureCopy<T>) Futures.transformAsync(this, function, executor);
    }

    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> FluentFutureCopy<V> catching(Class<X> exceptionType,
                                                             Function<? super X, ? extends V> fallback,
                                                             Executor executor) {
        // Uses the same erased-type cast as transformAsync. The fallback runs on executor only
        // when this future fails with an instance of exceptionType, and a success passes through
        // unchanged.
        return (FluentFutureCopy<V>) Futures.catching(this, exceptionType, fallback, executor);
    }

    public final <T extends Object> FluentFutureCopy<T>
    transform(Function<? super V, T> function, Executor executor) {
        // function runs on executor with this future's value once it succeeds; a failure or
        // cancellation reaches the new future without calling function.
        return (FluentFutureCopy<T>) Futures.transform(this, function, executor);
    }

    public final void addCallback(FutureCallback<? super V> callback, Executor executor) {
        // Returns nothing to chain; the callback's onSuccess or onFailure runs on executor once
        // this future completes.
        Futures.addCallback(this, callback, executor);
    }

    @GwtIncompatible
    public final FluentFutureCopy<V> withTimeout(Duration timeoutDuration,
                                   ScheduledExecutorService scheduledExecutorService) {
        // The Duration form reduces to the long and TimeUnit overload with the unit fixed at
        // NANOSECONDS.
        long timeout = Internal.toNanosSaturated(timeoutDuration);
        return withTimeout(timeout, TimeUnit.NANOSECONDS, scheduledExecutorService);
    }

    @GwtIncompatible
    public final FluentFutureCopy<V> withTimeout(long timeout, TimeUnit unit,
                                       ScheduledExecutorService scheduledExecutorService) {
        // If the time passes first, the new future fails with a TimeoutException and this future
        // is cancelled; scheduledExecutorService runs the timer.
        return (FluentFutureCopy<V>) Futures.withTimeout(this, timeout, unit, scheduledExecutorService);
    }

    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> FluentFutureCopy<V> catchingAsync(
            Class<X> exceptionType,
            AsyncFunction<? super X, ? extends V> fallback,
            Executor executor) {
        // Works like catching, but the fallback returns a future, and that future's result becomes
        // the new future's result.
        return (FluentFutureCopy<V>) Futures.catchingAsync(this, exceptionType, fallback, executor);
    }

    @Deprecated
    public static <V extends Object> FluentFutureCopy<V> from(FluentFutureCopy<V> future) {
        // Deprecated: the argument already has the target type, so nothing is wrapped and the same
        // reference comes back from Preconditions.checkNotNull.
        return Preconditions.checkNotNull(future);
    }

    public static <V extends Object> FluentFutureCopy<V> from(ListenableFuture<V> future) {
        // An existing FluentFutureCopy is returned as is, so this call never nests a wrapper; any other
        // future gets a DelegatingFuture.
        return future instanceof FluentFutureCopy ? (FluentFutureCopy<V>) future
                : new DelegatingFuture<V>(future);
    }

    /**
     * Marks every Future method final so subclasses cannot change them; each one only calls the
     * inherited version.
     */
    public static abstract class TrustedFuture<V extends Object> extends FluentFutureCopy<V> implements AbstractFuture.Trusted<V> {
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
            // Throws TimeoutException when the time runs out before completion, and the future
            // itself keeps running.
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
            // A listener added after completion still runs, at once, on executor.
            super.addListener(listener, executor);
        }

        @CanIgnoreReturnValue
        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            // Returns false when the future is already done, as the Future contract requires.
            return super.cancel(mayInterruptIfRunning);
        }
    }
}
