/*
 * Drives one ad's lifecycle. load prepares the data that show later displays in an Activity,
 * isReady reports whether that preparation is done, and destroy releases resources. getAdInfo and
 * getParams expose the instance's current data.
 */
package com.ju.lang.ad.holder;

import android.app.Activity;

import com.ju.lang.ad.callback.TorreRixAdListener;
import com.ju.lang.ad.data.TorreRixAdInfo;
import com.ju.lang.ad.data.TorreRixAdParamsData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告 holder 类需要实现的接口，提供广告业务基本的驱动能力。
 */
public interface ITorreRixAdHolder {
    /**
     * 加载广告数据，为后续的广告展示做准备。
     */
    void load();

    /**
     * 展示广告。
     *
     * @param activity 广告展示所在的上下文环境。
     */
    void show(@NotNull Activity activity);

    /**
     * 广告是否处于准备好的状态。
     */
    boolean isReady();

    /**
     * 设置广告事件监听。
     */
    void setAdListener(@NotNull TorreRixAdListener listener);

    void trackMGet();

    /**
     * 广告业务结束，释放相关资源。
     */
    void destroy();

    /**
     * 获取当前广告实例的基本数据信息。
     */
    @NotNull
    TorreRixAdInfo getAdInfo();

    /**
     * 获取当前广告实例的参数。
     */
    @Nullable
    TorreRixAdParamsData getParams();
}
