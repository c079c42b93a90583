/*
 * Keeps values in a circular array ordered by strictly increasing timestamps, with head marking
 * the oldest entry and size the count. add discards everything if the new timestamp does not
 * exceed the newest, doubles the arrays when they are full, then writes at the tail. Retrieval
 * consumes from the head: poll takes the oldest entry, while removeOlderThan and removeClosest
 * drop entries up to a query time and return the chosen one. The public methods are synchronized,
 * and the helpers are called only from them.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

public final class TimestampRingBuffer<V>
{
    public static final int DEFAULT_CAPACITY = 10;
    public int size;
    public int head;
    public long[] timestamps;
    public V[] values;
    
    public TimestampRingBuffer() {
        this(10);
    }
    
    public TimestampRingBuffer(final int n) {
        this.timestamps = new long[n];
        this.values = newArray(n);
    }
    
    public synchronized void add(final long n, final V v) {
        this.clearIfOutOfOrder(n);
        this.grow();
        this.insert(n, v);
    }
    
    public synchronized int size() {
        return this.size;
    }
    
    @Nullable
    public synchronized V removeOlderThan(final long n) {
        return this.pollClosest(n, true);
    }
    
    @Nullable
    public synchronized V removeClosest(final long n) {
        return this.pollClosest(n, false);
    }
    
    @Nullable
    public synchronized V poll() {
        if (this.size == 0) {
            return null;
        }
        return this.removeHead();
    }
    
    public synchronized void clear() {
        Arrays.fill(this.values, null);
        this.size = 0;
        this.head = 0;
    }
    
    public static <V> V[] newArray(final int n) {
        return (V[])new Object[n];
    }
    
    public final void insert(final long n, final V v) {
        final int head = this.head;
        final int size = this.size;
        final V[] values = this.values;
        final int n2 = (head + size) % values.length;
        this.timestamps[n2] = n;
        values[n2] = v;
        this.size = size + 1;
    }
    
    public final void clearIfOutOfOrder(final long n) {
        final int size = this.size;
        // Example: with a newest timestamp of 50, add(40) clears the buffer, so only 40 remains.
        if (size > 0 && n <= this.timestamps[(this.head + size - 1) % this.values.length]) {
            this.clear();
        }
    }
    
    public final void grow() {
        final int length = this.values.length;
        if (this.size < length) {
            return;
        }
        final int n = length * 2;
        final long[] array = new long[n];
        final Object[] array2 = newArray(n);
        final int head = this.head;
        // Unrolls the ring into the new arrays: with length 4 and head 2, slots 2 and 3 and then 0
        // and 1 land in 0 to 3, so head can reset to 0.
        final int n2 = length - head;
        System.arraycopy(this.timestamps, head, array, 0, n2);
        System.arraycopy(this.values, this.head, array2, 0, n2);
        final int head2 = this.head;
        if (head2 > 0) {
            System.arraycopy(this.timestamps, 0, array, n2, head2);
            System.arraycopy(this.values, 0, array2, n2, this.head);
        }
        this.timestamps = array;
        this.values = (V[])array2;
        this.head = 0;
    }
    
    @Nullable
    public final V pollClosest(final long n, final boolean b) {
        long n2 = Long.MAX_VALUE;
        Object o = null;
        while (this.size > 0) {
            final long n3 = n - this.timestamps[this.head];
            // Removes every entry at or before n. For removeClosest it also takes the first later
            // entry if that entry is nearer than the last one removed; a tie keeps the earlier
            // one. With 10, 20 and 30, query 24 returns 20 and leaves 30, while query 27 returns
            // 30 and empties the buffer. removeOlderThan(5) returns null.
            if (n3 < 0L && (b || -n3 >= n2)) {
                break;
            }
            o = this.removeHead();
            n2 = n3;
        }
        return (V)o;
    }
    
    @Nullable
    public final V removeHead() {
        Assertions.checkState(this.size > 0);
        final Object o = this.values[this.head];
        this.values[this.head] = null;
        this.head = (this.head + 1) % this.values.length;
        --this.size;
        return (V)o;
    }
}
