/*
 * Singleton that answers user queries from the registered UserApi first and its own volatile copy
 * second. It also lists valid cached ads from the normal pool.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The signed-in user as the account service last reported it. */
public final class UserInfoHolder {
    private static final UserInfoHolder INSTANCE = new UserInfoHolder();
    private volatile UserInfo userInfo;

    private UserInfoHolder() {
    }

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        UserApi userApi = AppUtils2.getService(UserApi.class);
        // The local copy is used when no UserApi is registered or when the registered one reports
        // no user.
        return userApi != null && userApi.getUserInfo() != null ? userApi.getUserInfo() : userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The ads of the given kind (AdLoader.getAdType) waiting unexpired in the normal pool for a
     * position, best first.
     */
    public List<ValidCache> queryValidCaches(String positionId, int adType) {
        List<ValidCache> result = new ArrayList<>();
        Set<AdCacheEntry> entries = ((AdCacheManager2) AdCacheManager2.getNormalPool()).getEntries(positionId, true);
        // A position with no pool yields an empty list, never null.
        if (entries == null) {
            return result;
        }
        for (AdCacheEntry entry : entries) {
            AdLoader loader = entry.adLoader;
            // Entries of another ad type, or already expired, are skipped. The result follows the
            // pool set's iteration order.
            if (loader.getAdType() == adType && !entry.isExpired()) {
                // The values are copied from the loader at call time, so later loader changes
                // don't show in the result.
                result.add(new ValidCache(loader.getEcpm(), loader.getSessionId(), loader.getCodeId(), adType, 0));
            }
        }
        return result;
    }
}
