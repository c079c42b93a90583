/*
 * Forwards heartbeat requests to the callback stored by initConfig. Until initConfig runs with a
 * non-null callback, startPostHeartbeat does nothing.
 */
package com.ju.lang.ad.controller;

import org.jetbrains.annotations.Nullable;

import unnamed.AdHeartbeat;

/**
 * 广告心跳控制器，把心跳请求转交给初始化时指定的回调。
 */
public final class TorreRixAdHeartbeatController implements AdHeartbeat {
    /**
     * 心跳回调，会在初始化的时候被指定。
     */
    private Callback callback;

    @Override
    public void initConfig(@Nullable Callback callback) {
        this.callback = callback;
    }

    /**
     * 发起心跳请求，未设置回调时不做任何处理。
     */
    public final void startPostHeartbeat(long appId, long reportSource) {
        // A null callback drops the request silently, including a null passed explicitly to
        // initConfig.
        if (callback != null) {
            callback.onHeartbeat(appId, reportSource);
        }
    }
}
