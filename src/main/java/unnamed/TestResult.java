/*
 * Collects the outcome of running tests: it counts started test cases, records assertion failures
 * and other throwables in separate lists, and tells registered listeners about each start,
 * failure, error and end. run brackets a TestCase between startTest and endTest and routes its
 * body through runProtected, which sorts what is thrown into failures or errors. Mutable state is
 * guarded by the instance monitor, and listeners are notified over a snapshot copy, so callbacks
 * can add or remove listeners without disturbing the loop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import junit.framework.AssertionFailedError;
import junit.framework.Protectable;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestFailure;

public class TestResult {
    public List<TestFailure> failures = new ArrayList<>();
    public List<TestFailure> errors = new ArrayList<>();
    public List<TestListener> listeners = new ArrayList<>();
    /**
     * Sum of countTestCases over every test passed to startTest, not the number of startTest
     * calls.
     */
    public int testCount = 0;
    /**
     * Set by stop and only reported through isStopped; run does not check it.
     */
    public boolean stopped = false;

    public synchronized void addError(Test test, Throwable t) {
        this.errors.add(new TestFailure(test, t));

        for (TestListener each : this.copyListeners()) {
            each.addError(test, t);
        }

    }

    public void run(final TestCase test) {
        this.startTest(test);
        this.runProtected(test, new Protectable() {
            @Override
            public void protect() throws Throwable {
                test.runBare();
            }
        });
        this.endTest(test);
    }

    public synchronized boolean isStopped() {
        return this.stopped;
    }

    public synchronized int getErrorCount() {
        return this.errors.size();
    }

    public void runProtected(final Test test, Protectable p) {
        try {
            p.protect();
        } catch (AssertionFailedError e) {
            this.addFailure(test, e);
        } catch (ThreadDeath death) {
            throw death;
        } catch (Throwable e) {
            this.addError(test, e);
        }

    }

    public synchronized void stop() {
        this.stopped = true;
    }

    public synchronized boolean wasSuccessful() {
        return this.getFailureCount() == 0 && this.getErrorCount() == 0;
    }

    public void startTest(Test test) {
        // Counted before taking the lock; only the addition itself is synchronized.
        int count = test.countTestCases();
        synchronized (this) {
            this.testCount += count;
        }

        for (TestListener each : this.copyListeners()) {
            each.startTest(test);
        }

    }

    public synchronized int getTestCount() {
        return this.testCount;
    }

    public synchronized void removeListener(TestListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized Enumeration<TestFailure> errors() {
        return Collections.enumeration(this.errors);
    }

    public synchronized void addListener(TestListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void addFailure(Test test, AssertionFailedError t) {
        this.failures.add(new TestFailure(test, t));

        for (TestListener each : this.copyListeners()) {
            each.addFailure(test, t);
        }

    }

    /**
     * Snapshot taken under the lock; callers iterate it unlocked, so listener callbacks run
     * without holding the monitor and list changes during them leave the iteration unaffected.
     */
    public final synchronized List<TestListener> copyListeners() {
        List<TestListener> result = new ArrayList<>();
        result.addAll(this.listeners);
        return result;
    }

    public void endTest(Test test) {
        for (TestListener each : this.copyListeners()) {
            each.endTest(test);
        }

    }

    public synchronized int getFailureCount() {
        return this.failures.size();
    }

    public synchronized Enumeration<TestFailure> failures() {
        return Collections.enumeration(this.failures);
    }
}
