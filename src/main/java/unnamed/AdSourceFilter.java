/*
 * Decides, for each code position item, whether a load skips it; true means skip.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Leaves code positions out of a load (a debug setting). */
public interface AdSourceFilter {
    boolean shouldFilter(PositionConfigBean.PositionConfigItem item);
}
