/*
 * Immutable snapshot of one cached ad. All fields are public and final, set once by the
 * constructor without checks.
 */
package unnamed;

/** One ad waiting in a cache pool, as the host may ask for it (UserInfoHolder.queryValidCaches). */
public class ValidCache {
    /**
     * The loader's eCPM at the moment the snapshot was taken.
     */
    public final double price;
    public final String sessionId;
    public final String adSlotId;
    public final int adType;
    /** The pool: 0 normal (TorreRixAdValidCacheType's codes). */
    public final int typeCode;

    public ValidCache(double price, String sessionId, String adSlotId, int adType, int typeCode) {
        this.price = price;
        this.sessionId = sessionId;
        this.adSlotId = adSlotId;
        this.adType = adType;
        this.typeCode = typeCode;
    }
}
