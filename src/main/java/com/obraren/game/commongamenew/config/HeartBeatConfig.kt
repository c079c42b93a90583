/*
 * Counts seconds in a background coroutine and reports foreground and ad seconds as an analytics
 * event at set intervals. A one-second loop increments the total, foreground and ad counters. When
 * the interval elapses it sends the event and zeroes all three. The first report uses
 * firstHeartbeatIntervalMinutes and later ones use nonFirstHeartbeatIntervalMinutes. start wires a
 * process lifecycle observer to the foreground flag, then launches the loop.
 */
package com.obraren.game.commongamenew.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.branevan.game.business.util.SensorDataUtil
import com.obraren.game.base.util.LogUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.TextDecryptor

object HeartBeatConfig {
    private val TAG = TextDecryptor.decrypt("PV2vMgb8", "OJAoTWht")
    private var job: Job? = null
    var firstHeartbeatIntervalMinutes: Int = 1  // 默认首次心跳间隔1分钟
    var nonFirstHeartbeatIntervalMinutes: Int = 1  // 默认非首次心跳间隔1分钟

    private var bInFront = false
    private var bInAd = false
    private var secondCount = 0
    private var frontSecond = 0
    private var adSecond = 0

    private fun startHeartBeatJob() {
        // Cancelling the earlier job first keeps a second launch from running two counting loops.
        job?.cancel()
        job = GlobalScope.launch {
            if (!isActive) return@launch  // 先检查是否活跃
            // The first tick happens one second after launch.
            delay(1000)  // 在 isActive 检查之后延迟
            while (true) {
                ++secondCount
                if (bInFront) ++frontSecond
                if (bInAd) ++adSecond

                LogUtil.logI(TAG, "$secondCount$frontSecond$adSecond")


                // Example: a first interval of 1 and a later interval of 5 give reports at 60
                // seconds and then every 300 seconds. While bFirst is true, the else branch can
                // still fire at the later interval if that is smaller, and bFirst then stays true.
                if (bFirst && secondCount >= firstHeartbeatIntervalMinutes * 60) {
                    bFirst = false
                    trackHeartBeat()
                    secondCount = 0
                    adSecond = 0
                    frontSecond = 0
                } else if (secondCount >= nonFirstHeartbeatIntervalMinutes * 60) {
                    trackHeartBeat()
                    secondCount = 0
                    adSecond = 0
                    frontSecond = 0
                }

                // The loop only ends through cancellation, detected here or by delay.
                if (!isActive) return@launch
                delay(1000)

            }
        }
    }



    /**
     * Never set back to true, so relaunching the job does not repeat the first interval.
     */
    private var bFirst = true

    /**
     * Runs before the counters are reset, so the values sent cover the interval that just ended.
     */
    private fun trackHeartBeat(){
        val param = JSONObject()
        param.put(TextDecryptor.decrypt("8aNH39m9", "mCrOKPl1"), frontSecond)
        param.put(TextDecryptor.decrypt("AZsLp/7Y", "zaWy7xUH"), adSecond)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("xvqO+bni", "2OmS7p/Y"), param)
    }

    fun start() {
        // Process-level ON_START and ON_STOP mark the app as being in front or not, and other
        // events are ignored.
        val lifecycleObserver = LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    bInFront = true
                }
                Lifecycle.Event.ON_STOP -> {
                    bInFront = false
                }
                else -> {}
            }
        }
        // Adding an observer to ProcessLifecycleOwner's lifecycle must happen on the main thread,
        // so start must be called from there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        startHeartBeatJob()
    }




}
