// Stand-in for the Pangle (CSJ) ad SDK with its GroMore mediation, which the registry does not
// serve: no ad service is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        /**
         * Setters here ignore their arguments; the real builder keeps them.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
