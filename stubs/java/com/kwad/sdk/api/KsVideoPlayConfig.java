// Stand-in for the Kuaishou ad SDK, which the registry does not serve: no ad service is reached;
// loads answer with a placeholder ad (README: Stand-ins).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * Ignored, while the real builder sets landscape playback.
         */
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }

    public void setVideoSoundEnable(boolean enable) {
    }
}
