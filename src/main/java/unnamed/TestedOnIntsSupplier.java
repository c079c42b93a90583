/*
 * Supplies JUnit theory parameters from the ints listed in a parameter's @TestedOn annotation, one
 * assignment per value in listed order, each named "ints".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;
import org.junit.experimental.theories.suppliers.TestedOn;
import org.junit.experimental.theories.ParameterSignature;
import org.junit.experimental.theories.ParameterSupplier;

public class TestedOnIntsSupplier extends ParameterSupplier {
    @Override
    public List<PotentialAssignment> getValueSources(ParameterSignature context) {
        List<PotentialAssignment> assignments = new ArrayList<>();
        // An empty ints array yields an empty list.
        for (int i : context.getAnnotation(TestedOn.class).ints()) {
            assignments.add(PotentialAssignment.forValue("ints", Integer.valueOf(i)));
        }
        return assignments;
    }
}
