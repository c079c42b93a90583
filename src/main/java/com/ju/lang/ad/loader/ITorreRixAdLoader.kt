package com.ju.lang.ad.loader

import android.app.Activity

import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.data.TorreRixAdParamsData

/**
 * 广告加载器接口
 */
interface ITorreRixAdLoader {

    /**
     * 获取广告信息
     */
    fun getAdInfo(): TorreRixAdInfo?

    /**
     * 自动显示
     */
    fun autoShow(autoShow: Boolean): ITorreRixAdLoader

    /**
     * 自定义加载
     * @param isExt 是否为激励加载
     */
    fun customLoad(
        position: String,
        autoShow: Boolean = true,
        isExt: Boolean = false,
        callback: ITorreRixAdStateCallback
    )

    /**
     * 是否准备完成
     */
    fun isReady(): Boolean

    /**
     * 加载
     */
    fun load(position: String, callback: ITorreRixAdStateCallback)

    /**
     * 加载激励
     */
    fun loadExt(position: String, callback: ITorreRixAdStateCallback)

    /**
     * 刷新配置
     */
    fun refreshParams(params: TorreRixAdParamsData)

    /**
     * 获取配置
     */
    fun getParams(): TorreRixAdParamsData?

    /**
     * 显示
     */
    fun show(activity: Activity)

    /**
     * 销毁
     */
    fun destroy()

    /**
     * Loaders forward this to the current holder. TorreRixExtAdHolder pauses its manager, while
     * TorreRixNormalAdHolder checks the fill timeout, so the effect depends on which holder the last
     * load created.
     */
    fun trackMGet()

}
