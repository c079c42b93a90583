/*
 * Loads ads that render into a given ViewGroup. Each load builds params that carry the container
 * and hands them to a new holder. Show and destroy then clear the container's children and set its
 * visibility around the base behaviour. The container is read back from the holder's params, not
 * the constructor field, so it is only available after a load.
 */
package com.ju.lang.ad.loader.impl

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.data.TorreRixAdParamsData
import com.ju.lang.ad.holder.ITorreRixAdHolder
import com.ju.lang.ad.holder.impl.TorreRixExtAdHolder
import com.ju.lang.ad.holder.impl.TorreRixNormalAdHolder

/**
 * 聚合广告加载器实现
 */
class TorreRixContainerAdLoader(context: Context, private val container: ViewGroup?) :
    TorreRixBaseAdLoader(context) {

    override fun customLoad(
        position: String,
        autoShow: Boolean,
        isExt: Boolean,
        callback: ITorreRixAdStateCallback
    ) {
        super.customLoad(position, autoShow, isExt, callback)

        // A new param object is made on each load; the container may be null, and show later
        // reports that as a failure.
        val param = TorreRixAdParamsData()
        param.bannerContainer = container
        mHolder = if (isExt) TorreRixExtAdHolder(
            mContext, position, param, this
        ) else TorreRixNormalAdHolder(
            mContext, position, param, this
        )

        mHolder?.load()
    }

    override fun destroy() {
        mHolder?.getParams()?.bannerContainer?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }

        super.destroy()
    }

    override fun show(activity: Activity) {
        val container = mHolder?.getParams()?.bannerContainer
        // Also true before any load, when there is no holder. The failure goes through adFailed as
        // AD_LOAD_FAIL, and with no holder the per-loader callback is not reached.
        if (container == null) {
            adFailed("Not find ad container")
            return
        }
        // 重置状态
        mHolder?.getParams()?.bannerContainer?.let {
            // Old views are cleared, and a container hidden by destroy is made visible again
            // before the holder draws into it.
            it.removeAllViews()
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }

        super.show(activity)
    }

}
