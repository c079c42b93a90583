/*
 * Hands a caller's callback to a new activity through a static map keyed by position: show stores
 * the callback and starts the activity, and onCreate removes it. The activity waits for the
 * position's load to report an eCPM, then shows the splash and forwards every result to that
 * callback.
 */
package com.obraren.game.commongamenew.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.branevan.game.business.ad.AdEcpmCallback
import com.obraren.game.commongamenew.ad.AdLoader
import com.obraren.game.commongamenew.ad.LoadAdCallback
import com.obraren.game.commongamenew.ad.SplashPreloader

/**
 * A full-screen splash of a bidding position: it loads the position into its own container,
 * shows it, reports to the caller's callback and closes when the splash ends or fails.
 */
class BidSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // A launch without the extra looks up the empty position.
        val position = intent.getStringExtra(EXTRA_POSITION) ?: ""
        // Removing the entry means each callback is taken only once. A second show for the same
        // position before this runs replaces the first callback, which then never hears back.
        val callback = pending.remove(position)
        val done = object : AdLoader.AdCallback {
            override fun onSuccess(ecpm: Int?, dupStatus: Boolean?, adType: Int?, adRes: String?) {
                callback?.onSuccess(ecpm, dupStatus, adType, adRes)
                finish()
            }

            override fun onFail() {
                callback?.onFail()
                finish()
            }

            override fun onShow(ecpm: Int?) {
                callback?.onShow(ecpm)
            }
        }
        SplashPreloader.load(position, this, container, object : AdEcpmCallback {
            override fun onAdEcpm(ecpm: Int?) {
                // A null eCPM counts as a failed load, which also closes the activity.
                if (ecpm == null) done.onFail() else SplashPreloader.showSplash(this@BidSplashActivity, container, position, done)
            }
        })
    }

    companion object {
        private const val EXTRA_POSITION = "position"

        /** Callbacks of the splashes started, by position, until their activity takes them. */
        private val pending = LinkedHashMap<String, LoadAdCallback>()

        fun show(activity: Activity, position: String, callback: LoadAdCallback) {
            pending[position] = callback
            activity.startActivity(Intent(activity, BidSplashActivity::class.java).putExtra(EXTRA_POSITION, position))
        }
    }
}
