/*
 * Callback interface that receives a TorreRixAdState value each time an ad's status changes.
 */
package com.ju.lang.ad.callback;

import com.ju.lang.ad.constants.TorreRixAdState;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 广告状态回调
 */
public interface ITorreRixAdStatusCallback {
    void onAdStatus(@NotNull TorreRixAdState adState);
}
