/*
 * Wraps a JUnit test statement so that overridable hooks run around it: starting first, then
 * succeeded, the assumption hook or failed depending on the outcome, and finished last. Each hook
 * runs through a run* wrapper that catches anything it throws and adds it to a shared list, so one
 * failing hook never stops the later ones. The test's own failure or skipped assumption goes into
 * the same list, and everything collected is thrown only after finished.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.junit.internal.AssumptionViolatedException;
import org.junit.runner.Description;
import org.junit.runners.model.MultipleFailureException;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

public abstract class WatchedStatement implements TestRule {
    public static void notifyFailed(WatchedStatement watchedStatement, Throwable th, Description description, List list) {
        watchedStatement.runFailed(th, description, list);
    }

    public static void notifyFinished(WatchedStatement watchedStatement, Description description, List list) {
        watchedStatement.runFinished(description, list);
    }

    public static void notifySkipped(WatchedStatement watchedStatement, AssumptionViolatedException assumptionViolatedException, Description description, List list) {
        watchedStatement.runAssumptionViolated(assumptionViolatedException, description, list);
    }

    public static void notifyStarting(WatchedStatement watchedStatement, Description description, List list) {
        watchedStatement.runStarting(description, list);
    }

    public static void notifySucceeded(WatchedStatement watchedStatement, Description description, List list) {
        watchedStatement.runSucceeded(description, list);
    }

    @Override
    public Statement apply(final Statement statement, final Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Collects the test's throwable and every hook failure, so nothing escapes before
                // finished has run.
                List<Throwable> arrayList = new ArrayList<>();
                WatchedStatement.notifyStarting(WatchedStatement.this, description, arrayList);
                try {
                    statement.evaluate();
                    // If succeeded itself throws, runSucceeded catches it, so failed is not called
                    // for a hook error.
                    WatchedStatement.notifySucceeded(WatchedStatement.this, description, arrayList);
                } catch (AssumptionViolatedException e) {
                    // Adding the violation makes assertEmpty rethrow it, so the test is still
                    // reported as skipped.
                    arrayList.add(e);
                    WatchedStatement.notifySkipped(WatchedStatement.this, e, description, arrayList);
                } catch (Throwable th) {
                    arrayList.add(th);
                    WatchedStatement.notifyFailed(WatchedStatement.this, th, description, arrayList);
                } finally {
                    WatchedStatement.notifyFinished(WatchedStatement.this, description, arrayList);
                }
                // Returns normally on an empty list, rethrows a single entry as it is, and wraps
                // several in MultipleFailureException, e.g. a test failure plus a throwing
                // finished hook.
                MultipleFailureException.assertEmpty(arrayList);
            }
        };
    }

    @Deprecated
    public void assumptionViolated(AssumptionViolatedException assumptionViolatedException, Description description) {
    }

    /**
     * The hooks default to no-ops; subclasses override only the ones they need.
     */
    public void failed(Throwable th, Description description) {
    }

    public void finished(Description description) {
    }

    /**
     * Forwards to the deprecated hook, so a subclass that overrides either one is still called.
     */
    public void onAssumptionViolated(org.junit.AssumptionViolatedException assumptionViolatedException, Description description) {
        assumptionViolated(assumptionViolatedException, description);
    }

    public void starting(Description description) {
    }

    public void succeeded(Description description) {
    }

    public final void runAssumptionViolated(AssumptionViolatedException assumptionViolatedException, Description description, List<Throwable> list) {
        try {
            // Prefer the public exception type's hook when the instance allows it
            if (assumptionViolatedException instanceof org.junit.AssumptionViolatedException) {
                onAssumptionViolated((org.junit.AssumptionViolatedException) assumptionViolatedException, description);
            } else {
                assumptionViolated(assumptionViolatedException, description);
            }
        } catch (Throwable th) {
            list.add(th);
        }
    }

    public final void runFailed(Throwable th, Description description, List<Throwable> list) {
        try {
            failed(th, description);
        } catch (Throwable th2) {
            list.add(th2);
        }
    }

    /**
     * Runs on every path from the finally block, after any success, skip or failure hook.
     */
    public final void runFinished(Description description, List<Throwable> list) {
        try {
            finished(description);
        } catch (Throwable th) {
            list.add(th);
        }
    }

    public final void runStarting(Description description, List<Throwable> list) {
        try {
            starting(description);
        } catch (Throwable th) {
            list.add(th);
        }
    }

    public final void runSucceeded(Description description, List<Throwable> list) {
        try {
            succeeded(description);
        } catch (Throwable th) {
            list.add(th);
        }
    }
}
