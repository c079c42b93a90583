/*
 * A plain holder for an extra reward's type number and name. The no-argument form leaves the type
 * at 0 and the name null.
 */
package unnamed;

/** Detail of an extra reward that a reward video grants after its main reward. */
public class ExtraRewardInfo {
    public int rewardType;
    public String rewardName;

    public ExtraRewardInfo() {
    }

    public ExtraRewardInfo(int rewardType, String rewardName) {
        this.rewardType = rewardType;
        this.rewardName = rewardName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardName() {
        return rewardName;
    }
}
