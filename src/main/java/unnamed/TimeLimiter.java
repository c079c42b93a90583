package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Imposes a time limit on calls, either through proxies or by running a {@link Callable} or
 * {@link Runnable} directly.
 */
@Beta
@GwtIncompatible
@DoNotMock("Use FakeTimeLimiter")
public interface TimeLimiter {
  /**
   * Converts {@code timeoutDuration} to nanoseconds and delegates to
   * {@link #newProxy(Object, Class, long, TimeUnit)}.
   */
  default <T> T newProxy(T target, Class<T> interfaceType, Duration timeoutDuration) {
    // Nanoseconds are used because a Duration resolves to the nanosecond, so no fraction is
    // dropped: 1.5 ms arrives as 1500000 NANOSECONDS. Every Duration default here only converts
    // and delegates, so implementations put all timing logic in the long/TimeUnit overloads.
    return newProxy(target, interfaceType, Durations.toNanosSaturated(timeoutDuration), TimeUnit.NANOSECONDS);
  }

  /**
   * Returns an instance of {@code interfaceType} that delegates method calls to the {@code
   * target} object under the given time limit.
   *
   * @param target the object to proxy
   * @param interfaceType the interface you wish the returned proxy to implement
   * @param timeoutDuration with timeoutUnit, the maximum length of time to wait on each call
   * @param timeoutUnit with timeoutDuration, the maximum length of time to wait on each call
   * @return a time-limiting proxy
   */
  <T> T newProxy(T target, Class<T> interfaceType, long timeoutDuration, TimeUnit timeoutUnit);

  /**
   * Converts {@code timeoutDuration} to nanoseconds and delegates to
   * {@link #callWithTimeout(Callable, long, TimeUnit)}.
   */
  @CanIgnoreReturnValue
  default <T> T callWithTimeout(Callable<T> callable, Duration timeoutDuration)
      throws TimeoutException, InterruptedException, ExecutionException {
    // This form declares the same checked exceptions as the form it calls, so TimeoutException,
    // InterruptedException and ExecutionException reach the caller unchanged.
    return callWithTimeout(
        callable, Durations.toNanosSaturated(timeoutDuration), TimeUnit.NANOSECONDS);
  }

  /**
   * Returns the result of calling {@link Callable#call} on {@code callable}, enforcing the
   * specified time limit.
   *
   * @param callable the callable to execute
   * @param timeoutDuration with timeoutUnit, the maximum length of time to wait
   * @param timeoutUnit with timeoutDuration, the maximum length of time to wait
   * @return the result returned by {@code callable}
   * @throws TimeoutException if the time limit is reached
   * @throws InterruptedException if the current thread was interrupted during execution
   * @throws ExecutionException if {@code callable} throws a checked exception
   */
  @CanIgnoreReturnValue
  <T> T callWithTimeout(Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException, InterruptedException, ExecutionException;

  /**
   * Converts {@code timeoutDuration} to nanoseconds and delegates to
   * {@link #runWithTimeout(Runnable, long, TimeUnit)}.
   */
  default void runWithTimeout(Runnable runnable, Duration timeoutDuration)
      throws TimeoutException, InterruptedException {
    // Runnable.run cannot throw a checked exception, and neither runnable form declares
    // ExecutionException; only the callable forms do.
    runWithTimeout(runnable, Durations.toNanosSaturated(timeoutDuration), TimeUnit.NANOSECONDS);
  }

  /**
   * Invokes the {@code runnable} operation, enforcing the specified time limit.
   *
   * @param runnable the runnable operation to execute
   * @param timeoutDuration with {@code timeoutUnit}, the maximum length of time to wait
   * @param timeoutUnit with {@code timeoutDuration}, the maximum length of time to wait
   * @throws TimeoutException if the time limit is reached
   * @throws InterruptedException if the current thread was interrupted during execution
   */
  void runWithTimeout(Runnable runnable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException, InterruptedException;

  /**
   * Converts {@code timeoutDuration} to nanoseconds and delegates to
   * {@link #runUninterruptiblyWithTimeout(Runnable, long, TimeUnit)}.
   */
  default void runUninterruptiblyWithTimeout(Runnable runnable, Duration timeoutDuration)
      throws TimeoutException {
    // The uninterruptible forms do not declare InterruptedException, so an implementation cannot
    // report an interrupt to the caller as that checked exception.
    runUninterruptiblyWithTimeout(
        runnable, Durations.toNanosSaturated(timeoutDuration), TimeUnit.NANOSECONDS);
  }

  /**
   * Invokes the {@code runnable} operation without interruption, enforcing the specified time
   * limit.
   *
   * @param runnable the runnable operation to execute
   * @param timeoutDuration with {@code timeoutUnit}, the maximum length of time to wait
   * @param timeoutUnit with {@code timeoutDuration}, the maximum length of time to wait
   * @throws TimeoutException if the time limit is reached
   */
  void runUninterruptiblyWithTimeout(Runnable runnable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException;

  /**
   * Converts {@code timeoutDuration} to nanoseconds and delegates to
   * {@link #callUninterruptiblyWithTimeout(Callable, long, TimeUnit)}.
   */
  @CanIgnoreReturnValue
  default <T> T callUninterruptiblyWithTimeout(Callable<T> callable, Duration timeoutDuration)
      throws TimeoutException, ExecutionException {
    // A long count of nanoseconds covers about 292 years, so longer Durations cannot be passed
    // exactly. The value used then is whatever Durations.toNanosSaturated returns.
    return callUninterruptiblyWithTimeout(callable, Durations.toNanosSaturated(timeoutDuration),
        TimeUnit.NANOSECONDS);
  }

  /**
   * Returns the result of calling {@link Callable#call} on {@code callable} without interruption,
   * enforcing the specified time limit.
   *
   * @param callable the callable to execute
   * @param timeoutDuration with timeoutUnit, the maximum length of time to wait
   * @param timeoutUnit with timeoutDuration, the maximum length of time to wait
   * @return the result returned by {@code callable}
   * @throws TimeoutException if the time limit is reached
   * @throws ExecutionException if {@code callable} throws a checked exception
   */
  @CanIgnoreReturnValue
  <T> T callUninterruptiblyWithTimeout(
      Callable<T> callable, long timeoutDuration, TimeUnit timeoutUnit)
      throws TimeoutException, ExecutionException;
}
