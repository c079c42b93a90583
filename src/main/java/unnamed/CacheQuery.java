/*
 * Query values are written only through the nested Builder, since the fields are private and have
 * no other setters. create sets the pool key, each builder method fills one field, and build hands
 * back that same instance. Unset strings stay null and flags stay false, except removeExpired,
 * which starts true.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A pool lookup: the pool key, the scene (physical position) and virtual position a shared pool
 * filters by, the loader the caller prefers (shown last when several tie), whether the lookup only
 * peeks (query: nothing is marked in use), whether show intervals apply and whether active
 * bidding ads may be returned.
 */
public class CacheQuery {
    private String poolKey;
    private String sceneId;
    private String vaPosId;
    private AdLoader preferredLoader;
    private boolean query;
    private boolean showLimit;
    private boolean skipBidCheck;
    /**
     * The only field that starts true; removeExpired(false) is the only way to clear it.
     */
    private boolean removeExpired = true;

    public String getPoolKey() { return poolKey; }
    public String getSceneId() { return sceneId; }
    public String getVaPosId() { return vaPosId; }
    public AdLoader getPreferredLoader() { return preferredLoader; }
    public boolean isQuery() { return query; }
    public boolean needsShowLimit() { return showLimit; }
    public boolean skipBidCheck() { return skipBidCheck; }
    public boolean isRemoveExpired() { return removeExpired; }

    public static class Builder {
        /**
         * One query per builder: build returns this same object, so a setter called after build
         * changes the query already handed out.
         */
        private final CacheQuery query = new CacheQuery();

        public static Builder create(String poolKey) {
            Builder builder = new Builder();
            // The only required input; a builder created with a null key keeps it null.
            builder.query.poolKey = poolKey;
            return builder;
        }

        public Builder removeExpired(boolean removeExpired) {
            query.removeExpired = removeExpired;
            return this;
        }

        public Builder targetLoader(AdLoader loader) {
            query.preferredLoader = loader;
            return this;
        }

        /** Active bidding ads may be returned too. */
        public Builder outOfDate(boolean acceptBidding) {
            // The builder names differ from the getters: outOfDate sets skipBidCheck, keepCache
            // sets query, sourceFilter sets sceneId and typeFilter sets vaPosId.
            query.skipBidCheck = acceptBidding;
            return this;
        }

        /** Only look: the ad found stays available (not marked in use). */
        public Builder keepCache(boolean keepCache) {
            // Read back through isQuery; BottomPool passes true for all of its peeks.
            query.query = keepCache;
            return this;
        }

        /** Filter a shared pool by the asking scene (physical position). */
        public Builder sourceFilter(String sceneId) {
            query.sceneId = sceneId;
            return this;
        }

        /** Filter a shared pool by the asking virtual position. */
        public Builder typeFilter(String vaPosId) {
            query.vaPosId = vaPosId;
            return this;
        }

        public Builder showLimit(boolean showLimit) {
            query.showLimit = showLimit;
            return this;
        }

        public CacheQuery build() {
            return query;
        }
    }
}
