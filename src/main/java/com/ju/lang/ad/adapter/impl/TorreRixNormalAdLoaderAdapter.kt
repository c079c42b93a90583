/*
 * Picks the ad loader for an activity: the one-argument call builds a normal loader, the container
 * call builds a container loader, and any custom loader request gets no loader.
 */
package com.ju.lang.ad.adapter.impl

import android.app.Activity
import android.view.ViewGroup
import com.ju.lang.ad.adapter.ITorreRixAdLoaderAdapter
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.ju.lang.ad.loader.impl.TorreRixContainerAdLoader
import com.ju.lang.ad.loader.impl.TorreRixNormalAdLoader
import org.json.JSONObject

class TorreRixNormalAdLoaderAdapter : ITorreRixAdLoaderAdapter {
    override fun adLoader(activity: Activity): ITorreRixAdLoader {
        return TorreRixNormalAdLoader(activity)
    }

    /**
     * The container is passed through even when null.
     */
    override fun adLoader(activity: Activity, container: ViewGroup?): ITorreRixAdLoader {
        return TorreRixContainerAdLoader(activity, container)
    }

    /**
     * Returns null for every type and parameter, so callers must handle a missing custom loader.
     */
    override fun customAdLoader(type:Int,activity: Activity, container: ViewGroup, parameter: JSONObject?): ITorreRixAdLoader? {
        return null
    }
}
