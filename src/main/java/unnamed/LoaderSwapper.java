/*
 * Moves the "current ad" role to a winning pooled loader. Nothing is returned; the only effects
 * are the winner's runner-up and the loss notice to a bidding loser.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A pooled ad takes the place of the current one: it keeps the one it beat as its runner-up
 * (the compared ad when there was one), and a bidding current ad is told it lost.
 */
public final class LoaderSwapper {
    private LoaderSwapper() {
    }

    public static void swapLoaders(AdLoader winner, AdLoader current, AdLoader compared) {
        // A null winner, or a winner that is already current, does nothing, so a loader never
        // becomes its own runner-up through the current argument.
        if (winner == null || winner == current) {
            return;
        }
        // With no compared ad, the current one becomes the runner-up; if both are null, the
        // runner-up is set to null.
        winner.setRunnerUp(compared != null ? compared : current);
        if (current != null && current.isBidding()) {
            current.notifyWinner(winner);
        }
    }
}
