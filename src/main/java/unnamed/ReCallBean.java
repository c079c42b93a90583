/*
 * A plain mutable holder: reCallState is false and reCallTime is 0 until they are assigned.
 */
package unnamed;

/** The second-degree recall of an attribution: whether the user was recalled, and when. */
public class ReCallBean {
    public boolean reCallState;
    public long reCallTime;
}
