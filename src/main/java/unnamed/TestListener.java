/*
 * Callbacks for a test run: start, error, assertion failure and end of each test.
 */
package unnamed;

import junit.framework.AssertionFailedError;
import junit.framework.Test;

public interface TestListener  {
    void startTest(Test test);

    void addError(Test test, Throwable t);

    void addFailure(Test test, AssertionFailedError t);

    void endTest(Test test);
}
