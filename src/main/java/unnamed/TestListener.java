package unnamed;

import junit.framework.AssertionFailedError;

/**
 * Callbacks around each test; assertion failures go to addFailure.
 */
public interface TestListener  {
    void startTest(TestCase test);

    void addError(TestCase test, Throwable t);

    void addFailure(TestCase test, AssertionFailedError t);

    void endTest(TestCase test);
}
