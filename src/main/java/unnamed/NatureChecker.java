/*
 * An asynchronous contract: the verdict arrives through Callback, not as a return value.
 */
package unnamed;

/** The host's own check whether an attributed install counts as natural. */
public interface NatureChecker {
    void check(PrejudgeNatureBean bean, Callback callback);

    interface Callback {
        void onResult(boolean natural);
    }
}
