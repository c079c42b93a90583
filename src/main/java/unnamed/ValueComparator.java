/*
 * Orders AdEvent objects by their double value through the inherited compareDoubles, and returns 0
 * for the same object without comparing values.
 */
package unnamed;

import java.util.Comparator;

public class ValueComparator extends DoubleComparator implements Comparator<AdEvent> {

    @Override
    public int compare(AdEvent lhs, AdEvent rhs) {
        double t = lhs.value, r = rhs.value;
        if (lhs == rhs) {
            return 0;
        }
        return compareDoubles(t, r);
    }

}
