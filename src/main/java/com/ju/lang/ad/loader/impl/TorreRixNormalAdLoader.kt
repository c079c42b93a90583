/*
 * Loads ads that need no container, so holders get null params. Each customLoad replaces the
 * holder with an extended or a normal one, chosen by isExt, and starts it. Events are reported
 * through the base loader.
 */
package com.ju.lang.ad.loader.impl

import android.content.Context

import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.holder.ITorreRixAdHolder
import com.ju.lang.ad.holder.impl.TorreRixExtAdHolder
import com.ju.lang.ad.holder.impl.TorreRixNormalAdHolder

/**
 * 普通广告加载器实现
 *
 * 普通广告加载器除广告提供者，其它属性与[TorreRixBaseAdLoader]一样
 */
class TorreRixNormalAdLoader(context: Context) : TorreRixBaseAdLoader(context) {


    override fun customLoad(
        position: String,
        autoShow: Boolean,
        isExt: Boolean,
        callback: ITorreRixAdStateCallback
    ) {
        super.customLoad(position, autoShow, isExt, callback)

        mHolder = if (isExt) TorreRixExtAdHolder(
            mContext, position, null, this
        ) else TorreRixNormalAdHolder(
            mContext, position, null, this
        )

        // Loading starts right after the holder is built, with this loader already registered as
        // its listener.
        mHolder?.load()
    }

}
