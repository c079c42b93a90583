package com.ju.lang.ad.callback;

import com.ju.lang.ad.data.TorreRixAdInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 显示后具体数据状态回调
 */

public interface ITorreRixAdStateCallback {
    /**
     * torreRixAdInfo is declared NotNull, so implementations need not check it.
     */
    void onStateChange(@NotNull TorreRixAdInfo torreRixAdInfo);
}
