/*
 * Matches an item's platform against the names in a comma-separated debug property.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * The debug filter: the networks named (comma separated) in the debug property
 * "filter_ad_source" are left out of loads.
 */
public class AdSourceFilterImpl implements AdSourceFilter {
    public static final String PROPERTY = "filter_ad_source";

    @Override
    public boolean shouldFilter(PositionConfigBean.PositionConfigItem item) {
        // The property is read on every call, so a changed value applies to the next check. Each
        // name is trimmed and compared ignoring case: with " a, B", an item of platform "b" is
        // filtered.
        String filtered = DebugLauncher.getProperty(PROPERTY, null);
        if (item == null || TextUtils.isEmpty(filtered) || item.getAdPlatform() == null) {
            return false;
        }
        for (String name : filtered.split(",")) {
            if (item.getAdPlatform().equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }
}
