// Stand-in for the Baidu Mobads ad SDK, which the registry does not serve: no ad service is
// reached; loads answer with a placeholder ad (README: Stand-ins).
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    /**
     * Drops the width and extras, which the SDK sends.
     */
    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder addCustExt(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
