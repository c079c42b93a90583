/*
 * Public-field holder for the fallback pools, split into configs that arrived and configs that
 * failed. isSuccess lets code holding a BottomAdPoolConfigItem tell the two apart without
 * instanceof.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** The fallback pools: per ad kind, the pool's position config and how many ads it keeps. */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    public abstract static class BottomAdPoolConfigItem extends PositionConfigBean {
        public String errorMsg;

        public abstract boolean isSuccess();
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        /**
         * Only the success kind carries minCacheAdCount; a failed item has just the inherited
         * config and errorMsg.
         */
        public int minCacheAdCount;

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
