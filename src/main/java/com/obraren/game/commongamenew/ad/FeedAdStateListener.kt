/*
 * Drives one feed ad through its loader's states. It puts the ad into a container view and reports
 * to an optional callback. A load success or failure clears the position from
 * AdLoader.feedLoadingList, and a loaded ad is shown only while the activity is alive. Closing
 * empties and hides the container and destroys the loader.
 */
package com.obraren.game.commongamenew.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.loader.ITorreRixAdLoader

class FeedAdStateListener(private val position: String, private val activity: Activity, private val adCallback: AdLoader.AdCallback?,
                          private val viewGroup: ViewGroup, private val adWorkerExt: ITorreRixAdLoader) : ITorreRixAdStateCallback {

    override fun onStateChange(info: TorreRixAdInfo) {
        when (val state = info.state) {
            TorreRixAdState.AD_LOADED -> {
                AdLoader.feedLoadingList.remove(position)
                // A destroyed or finishing activity cannot show the ad, so the finished load is
                // reported as a failure instead.
                if (activity.isDestroyed || activity.isFinishing) {
                    adCallback?.onFail()
                } else {
                    viewGroup.visibility = View.VISIBLE
                    // Clears any earlier content from the now visible container before the loader
                    // shows the ad.
                    viewGroup.removeAllViews()
                    adWorkerExt.show(activity)
                }
            }
            TorreRixAdState.AD_LOAD_FAIL -> {
                AdLoader.feedLoadingList.remove(position)
                adCallback?.onFail()
            }
            TorreRixAdState.AD_SHOWED -> {
                adCallback?.onShow()
            }
            TorreRixAdState.AD_SHOW_FAIL -> {
                viewGroup!!.visibility = View.GONE
                adCallback?.onFail()
            }
            TorreRixAdState.AD_CLOSED -> {
                viewGroup.removeAllViews()
                viewGroup.visibility = View.GONE
                adWorkerExt.destroy()
            }
            TorreRixAdState.STIMULATE_FAIL -> {
                adCallback?.onFail()
            }
            else -> Unit
        }
    }
}
