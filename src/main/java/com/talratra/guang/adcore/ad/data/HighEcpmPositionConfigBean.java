/*
 * Public-field holder for both pool families. The fallback lists reuse BottomAdPoolConfig's item
 * types, while the high-eCPM items are declared here with their own fill fields. Success and error
 * items share every field and differ only in isSuccess, so code can split a mixed set by that
 * call.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The pools' config from the server: the high-eCPM pools (per ad kind, with their fill rules) and
 * the fallback pools, each as the configs that came through and the ones that failed.
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /**
     * A high-eCPM pool's strategy: a position config under the pool's id, with the bid limit, the
     * number of ads to keep and the refill timing.
     */
    public abstract static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /**
         * A boxed Double, so an unsent bid limit stays null rather than becoming 0.
         */
        public Double bidLimitEcpm;
        public int minCacheCount;
        public int minDuration;
        public int maxDuration;
        public int stepCount;
        public String errorMsg;

        public abstract boolean isSuccess();
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    /** A pool whose config failed on the server: errorMsg says why. */
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
