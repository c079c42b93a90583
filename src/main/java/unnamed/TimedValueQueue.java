package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Consumer;

/**
 * Values stored under increasing int keys, each value applying from its key up to the next key.
 *
 * @param <V> The value type.
 */
public final class TimedValueQueue<V> {

  /**
   * Keys are kept in non-decreasing order; appending an equal key replaces the last value.
   */
  public final SparseArray<V> values;

  /**
   * -1 means no read position yet; it is only -1 while the queue is empty or has never been read.
   * Otherwise it holds the index last returned by getValue, so lookups at nearby keys walk only a
   * few steps.
   */
  public int readIndex;

  public final Consumer<V> removeCallback;

  /** Creates a queue that ignores removed values. */
  public TimedValueQueue() {
    this(consumer -> {});
  }

  /**
   * Creates a queue.
   *
   * @param removeCallback A callback invoked every time a value is removed from the queue or
   *     replaced by a value with the same key.
   */
  public TimedValueQueue(Consumer<V> removeCallback) {
    values = new SparseArray<>();
    this.removeCallback = removeCallback;
    readIndex = -1;
  }

  /** Removes all values from the queue. */
  public void clear() {
    for (int i = 0; i < values.size(); i++) {
      removeCallback.accept(values.valueAt(i));
    }
    readIndex = -1;
    values.clear();
  }

  /**
   * Adds a value to the queue.
   *
   * @param time The key of this value; must not be below the last key in the queue.
   * @param value The value.
   */
  public void append(int time, V value) {
    if (readIndex == -1) {
      // A -1 read position is only allowed when the queue is empty.
      Assertions.checkState(values.size() == 0);
      readIndex = 0;
    }
    if (values.size() > 0) {
      int previousTimeUs = values.keyAt(values.size() - 1);
      // A key below the last key is rejected.
      Assertions.checkArgument(time >= previousTimeUs);
      if (previousTimeUs == time) {
        // The value under the same key gets replaced, so report it as removed.
        removeCallback.accept(values.valueAt(values.size() - 1));
      }
    }
    values.append(time, value);
  }

  /** Returns the last value in the queue. */
  public V getLast() {
    // The queue must not be empty.
    return values.valueAt(values.size() - 1);
  }

  /**
   * Returns the value with the greatest key at or below {@code time}, or the first value if all
   * keys are above it. The read position is remembered between calls.
   *
   * @param time The key to look up.
   */
  public V getValue(int time) {
    if (readIndex == -1) {
      readIndex = 0;
    }
    // The position steps back, then forward. With keys 0, 10, 20, a lookup of time 15 from index 2
    // moves back to index 1 and returns the value for key 10.
    while (readIndex > 0 && time < values.keyAt(readIndex)) {
      readIndex--;
    }
    while (readIndex < values.size() - 1 && time >= values.keyAt(readIndex + 1)) {
      readIndex++;
    }
    return values.valueAt(readIndex);
  }

  /** Returns whether the queue is empty. */
  public boolean isEmpty() {
    return values.size() == 0;
  }

  /**
   * Removes values from the start of the queue whose following value has a key at or below
   * {@code time}.
   *
   * @param time The key up to which values are discarded.
   */
  public void discardTo(int time) {
    // Stops at size - 1, so the last value is never removed.
    for (int i = 0; i < values.size() - 1 && time >= values.keyAt(i + 1); ) {
      removeCallback.accept(values.valueAt(i));
      values.removeAt(i);
      // Shifts the read position down with the removed front entries.
      if (readIndex > 0) {
        readIndex--;
      }
    }
  }

  /**
   * Removes values from the end of the queue whose keys are above {@code time}.
   *
   * @param time The key above which values are discarded.
   */
  public void discardFrom(int time) {
    for (int i = values.size() - 1; i >= 0 && time < values.keyAt(i); i--) {
      removeCallback.accept(values.valueAt(i));
      values.removeAt(i);
    }
    // Keeps the read position within range; an empty queue goes back to -1, so the next append
    // passes its state check.
    readIndex = values.size() > 0 ? Math.min(readIndex, values.size() - 1) : -1;
  }
}
