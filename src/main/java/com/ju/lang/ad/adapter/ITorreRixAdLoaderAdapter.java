package com.ju.lang.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.ju.lang.ad.loader.ITorreRixAdLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Describe: 实例化广告加载器 适配器创建
 */
public interface ITorreRixAdLoaderAdapter {

    /**
     * 自定义广告加载器
     * @param adType 广告类型
     * @param activity 当前activity
     * @param mContainer 广告容器
     * @param customAdLoaderData 自定义扩展配置数据，需要时自行扩展
     * @return 广告加载器
     */
    @Nullable
    ITorreRixAdLoader customAdLoader(int adType, @NotNull Activity activity, @NotNull ViewGroup mContainer,@Nullable JSONObject customAdLoaderData);

    /**
     * 构建广告加载器
     * @param activity 当前activity
     * @return 广告加载器
     */
    @NotNull
    ITorreRixAdLoader adLoader(@NotNull Activity activity);

    /**
     * 构建广告加载器
     * @param activity 当前activity
     * @param mContainer 广告容器
     * @return 广告加载器
     */
    @NotNull
    ITorreRixAdLoader adLoader(@NotNull Activity activity, @Nullable ViewGroup mContainer);
}
