/*
 * Wraps a JUnit test so that beforeRun, the wrapped test and afterRun run in order inside
 * TestResult.runProtected, which records a thrown exception as a failure or error instead of
 * propagating it; a throw from beforeRun skips the test and afterRun.
 */
package unnamed;

import junit.extensions.TestDecorator;
import junit.framework.Protectable;
import junit.framework.Test;
import junit.framework.TestResult;

public class SafeCallTask extends TestDecorator
{
    public SafeCallTask(final Test test) {
        super(test);
    }
    
    @Override
    public void run(final TestResult result) {
        result.runProtected(this, new Protectable()
        {
            @Override
            public void protect() throws Exception {
                SafeCallTask.this.beforeRun();
                SafeCallTask.this.basicRun(result);
                SafeCallTask.this.afterRun();
            }
        });
    }
    
    public void afterRun() throws Exception {
    }
    
    public void beforeRun() throws Exception {
    }
}
