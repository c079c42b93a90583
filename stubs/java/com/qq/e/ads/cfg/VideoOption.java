// Stand-in for Tencent's GDT (Youlianghui) ad SDK, which the registry does not serve: no ad service
// is reached; loads answer with a placeholder ad (README: Stand-ins).
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        /**
         * Both setters ignore their value, unlike the real builder.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
