/*
 * An immutable record of an index, a ratio and a timestamp, readable through its getters or its
 * public final fields.
 */
package unnamed;

public class Sample {
    public final int index;
    public final double ratio;
    public final long timestamp;

    public Sample(int index, double ratio, long timestamp) {
        this.index = index;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    public int getIndex() { return index; }
    public long getTimestamp() { return timestamp; }
    public double getRatio() { return ratio; }
}
