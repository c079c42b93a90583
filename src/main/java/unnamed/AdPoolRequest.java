/*
 * An immutable request carrying only a position id. toString renders it as AdPoolRequest{id},
 * printing null when no id was given.
 */
package unnamed;

/** A load request for one ad position (the physical position id, or a product position id). */
public class AdPoolRequest {
    public final String positionId;

    public AdPoolRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    @Override
    public String toString() {
        return "AdPoolRequest{" + positionId + "}";
    }
}
