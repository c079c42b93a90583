/*
 * Maps a loader to the report enum by comparing its position type with each constant's type code.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/** A loader's ad kind for the reports, from its code position's kind; an unknown kind is OTHER. */
public final class AdSourceMapper {
    private AdSourceMapper() {
    }

    /**
     * A linear scan in declaration order, so if two constants shared a code, the one declared
     * first would win; a null loader throws NullPointerException.
     */
    public static AdSourceType map(AdLoader loader) {
        for (AdSourceType type : AdSourceType.values()) {
            if (type.getType() == loader.getAdPositionType()) {
                return type;
            }
        }
        return AdSourceType.OTHER;
    }
}
