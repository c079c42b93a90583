/*
 * An immutable pair of the network name and its unit id, set once in the constructor and only read
 * afterwards.
 */
package unnamed;

/** What a loader's ad is: the network it came from and the network's code position (unit). */
public class AdDataInfo {
    private final String sourceName;
    private final String unitId;

    public AdDataInfo(String sourceName, String unitId) {
        this.sourceName = sourceName;
        this.unitId = unitId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getUnitId() {
        return unitId;
    }
}
