package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;
import org.junit.experimental.theories.suppliers.TestedOn;

public class TestedOnIntsSupplier extends AnnotatedValueSupplier {
    @Override
    public List<PotentialAssignment> getIntAssignments(SupplierContext context) {
        List<PotentialAssignment> assignments = new ArrayList<>();
        for (int i : context.getAnnotation(TestedOn.class).ints()) {
            assignments.add(PotentialAssignment.forValue("ints", Integer.valueOf(i)));
        }
        return assignments;
    }
}
