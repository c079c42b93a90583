/*
 * Pairs a string with the epoch milliseconds captured when of() creates it.
 */
package unnamed;

public class TimedValue {
	public String value;
	public long timestamp;

	public static TimedValue of(String value) {
		TimedValue data = new TimedValue();
		data.value = value;
		data.timestamp = System.currentTimeMillis();
		return data;
	}
}
