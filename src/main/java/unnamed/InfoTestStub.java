/*
 * Placeholder test that carries only a JUnit Description. It counts as one test case and prints as
 * its description, but evaluating it always throws a RuntimeException.
 */
package unnamed;

import org.junit.runner.Description;

public class InfoTestStub implements TestCase, Describable {
    public final Description description;

    public InfoTestStub(Description description) {
        this.description = description;
    }

    @Override
    public int countTestCases() {
        return 1;
    }

    @Override
    public void evaluate(TestResult result) {
        throw new RuntimeException("This test stub created only for informational purposes.");
    }

    @Override
    public Description getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return getDescription().toString();
    }
}
