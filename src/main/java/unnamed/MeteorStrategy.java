/*
 * Writes the meteor ad's rank into the shown ad's stats by comparing the meteor loader's eCPM with
 * the runner-up's.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The "meteor" source's show ranking: when a meteor ad is shown, its stats record whether it beat
 * the runner-up from the pools (sort 1) or not (sort 2), and the runner-up's eCPM.
 */
public final class MeteorStrategy {
    private MeteorStrategy() {
    }

    public static void applyMeteorSort(AdLoader shown, AdLoader meteorLoader, AdLoader runnerUp) {
        if (shown == null || meteorLoader == null) {
            return;
        }
        StatisticsAdBean bean = shown.getStatisticsBean();
        // With no runner-up the meteor counts as the winner, and no loss eCPM is recorded.
        if (runnerUp == null) {
            bean.setMeteorAdSort(1);
            return;
        }
        bean.setMeteorLossEcpm(runnerUp.getEcpm());
        // Ties go to the meteor: 50 against a runner-up's 50 gives sort 1, while 40 against 50
        // gives sort 2.
        bean.setMeteorAdSort(meteorLoader.getEcpm() >= runnerUp.getEcpm() ? 1 : 2);
    }
}
