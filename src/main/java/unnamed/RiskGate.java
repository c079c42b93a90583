/*
 * A single boolean query, so a lambda can implement it, for example one that always returns true.
 */
package unnamed;

/** Whether risk control is on for this start (SceneAdExt.init; null counts as on). */
public interface RiskGate {
    boolean isEnabled();
}
