/*
 * A callback with one method; the attribution outcome arrives as a PrejudgeNatureBean.
 */
package unnamed;

/** Told the install's attribution result. */
public interface AttributionResultCallback {
    void onResult(PrejudgeNatureBean result);
}
