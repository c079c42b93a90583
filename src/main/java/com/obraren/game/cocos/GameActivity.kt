/*
 * Runs the Cocos game screen and acts as the IBridgeCallback through which the game's script
 * reaches native code. onCreate binds the bridge before the base activity's own setup. initView
 * then adds an overlay layout for the debug button and the ad containers, hides the splash when
 * ads are shielded, asks for extra permissions and starts the heartbeats. Native code sends script
 * back through evaluateJavascript on the game thread. Back presses go to the script's
 * onBackPressed() only after the game has asked to take them over. Permission requests keep one
 * pending callback, which onRequestPermissionsResult answers.
 */
package com.obraren.game.cocos

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cocos.lib.CocosActivity
import com.cocos.lib.CocosHelper
import com.cocos.lib.CocosJavascriptJavaBridge
import com.branevan.game.business.ad.AdEcpmCallback
import com.branevan.game.business.ad.BusinessAdCallbackImpl
import com.branevan.game.business.ad.BusinessSplashAdLoader
import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.business.bridge.IBridgeCallback
import com.branevan.game.business.bridge.IBridgeInterface
import com.branevan.game.business.config.CommonConfig
import com.branevan.game.business.data.BindAccountData
import com.branevan.game.business.permission.PermissionCallback
import com.branevan.game.business.sensor.SensorTrack
import com.branevan.game.business.widget.DebugBtn
import com.branevan.game.data.callback.DataCallback
import com.branevan.game.utils.util.NotificationUtil
import com.obraren.game.commongamenew.R
import com.obraren.game.commongamenew.config.AppConfig
import com.obraren.game.commongamenew.config.HeartBeatConfig
import com.quavivan.tools.base.ad.FirstEcpmUploader
import com.yu.shui.business.bridge.CocosBridgeHandle
import com.yu.shui.business.bridge.CocosBridgeInterfaceImp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ExtraPermissionSwitch
import unnamed.NotificationPermissionHelper

class GameActivity : CocosActivity(), IBridgeCallback {

    /**
     * True between onPause and the next onResume.
     */
    private var bPause: Boolean = false
    /**
     * Set by finishGameLaunch; no code here resets it.
     */
    private var bGameLoaded: Boolean = false
    /**
     * Holds the CocosBridgeInterfaceImp that initBridgeInterface creates and binds.
     */
    private var bridgeInterface: IBridgeInterface? = null

    private lateinit var mSplashContainer: ViewGroup
    private lateinit var mHighSplashContainer: ViewGroup
    /**
     * Nullable because getFeedAdContainer can be asked for it before initView has looked it up.
     */
    private var mFeedAdContainer: ViewGroup? = null
    private lateinit var mLauncherLoading: ViewGroup
    private lateinit var mLauncherLoadingText: TextView
    private var mLauncherLoadingAnimSet: AnimatorSet? = null
    private var mLauncherLoadingTextAnim: ValueAnimator? = null

    /**
     * Coroutines here run on the main thread; it carries the delayed notification-status report.
     */
    private val appScope = CoroutineScope(Dispatchers.Main)

    /**
     * Starts false, so the system handles back presses until the game calls
     * takeOverBackPressed(true).
     */
    private var takeOverBackPressed = false

    override fun initView() {
        super.initView()
        // Using mRootLayout as parent attaches the extra views over the game view, and the
        // findViewById calls below depend on this having happened.
        LayoutInflater.from(this)
            .inflate(R.layout.game_extra_view, mRootLayout)
        GameBusinessSdk.initDebugPage(this, findViewById<DebugBtn>(R.id.tv_debug_mode))
        mFeedAdContainer = findViewById(R.id.feed_ad_container)
        mSplashContainer = findViewById(R.id.splash_container)
        mHighSplashContainer = findViewById(R.id.high_splash_container)
        //屏蔽广告时隐藏开屏广告
        if (CommonConfig.isAdvertShield()) {
            hideSplash()
        }
        if (!CommonConfig.isMarketAudit()) {
            // Skipped while in market audit mode.
            FirstEcpmUploader.uploadIfNeeded(this)
        }

        // Permission prompts and the heartbeats start on every initView call.
        requestExtraPermission()
        HeartBeatConfig.start()
        AppConfig.startPostHeartbeat()
    }

    private fun hideSplash() {
        mSplashContainer.visibility = View.GONE
    }

    private fun requestExtraPermission() {
        requestNotificationPermission()
        requestPackagePermission()
    }

    //5秒后上报通知权限状态
    private fun requestNotificationPermission() {
        // The prompt depends on the switch, but the delayed status report below runs in every
        // case.
        if (ExtraPermissionSwitch.isEnabled()) {
            NotificationPermissionHelper.request()
        }
        appScope.launch(Dispatchers.Main) {
            delay(5 * 1000L)
            // The report reflects whatever the user chose during the first 5 s.
            trackNotificationEvent()
        }
    }

    private fun requestPackagePermission() {
        if (ExtraPermissionSwitch.isEnabled() && !CommonConfig.isMarketAudit()) {
            packageManager.getInstalledPackages(0)
        }
    }

    // 展示高价位开屏
    private fun showSecondSplash() {
        // Loads placement "20003" into mSplashContainer and shows it only when the load reports a
        // non-null ecpm; the callback overrides only call their super methods.
        BusinessSplashAdLoader.load(
            "20003",
            this,
            mSplashContainer,
            object : AdEcpmCallback {
                override fun onAdEcpm(ecpm: Int?) {
                    if (ecpm != null) {
                        BusinessSplashAdLoader.showSplash(
                            this@GameActivity,
                            mSplashContainer,
                            mHighSplashContainer,
                            "20003",
                            object : BusinessAdCallbackImpl() {

                                override fun onShow(ecpm: Int?) {
                                    super.onShow(ecpm)
                                }

                                override fun onAllAdComplete() {
                                    super.onAllAdComplete()
                                }

                                override fun onFail() {
                                    super.onFail()
                                }
                            })
                    }
                }
            })
    }

    private fun trackNotificationEvent() {
        // Sends one of two event names, meaning notification permission is on or off.
        if (NotificationUtil.isNotificationEnable(this)) {
            SensorTrack.sensorNeedTimeCy("有开启通知权限")
        } else {
            SensorTrack.sensorNeedTimeCy("无开启通知权限")
        }
    }

    override fun finishGameLaunch() {
        bGameLoaded = true
    }

    override fun evaluateJavascript(evaluateValue: String) {
        // The script is queued to run on the game thread, whatever thread calls this method.
        CocosHelper.runOnGameThread {
            CocosJavascriptJavaBridge.evalString(evaluateValue)
        }
    }

    override fun getFeedAdContainer(): ViewGroup? {
        return mFeedAdContainer
    }

    override fun handleBackPressed() {
        // Hands the back press to the game's script-side onBackPressed() function.
        evaluateJavascript("onBackPressed()")
    }

    override fun getRootView(): View? {
        return mRootLayout
    }

    override fun isActivityRunning(): Boolean {
        // False once the activity is finishing or destroyed, so callers can skip UI work then.
        return !isFinishing && !isDestroyed
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        bPause = true
    }

    override fun onResume() {
        super.onResume()
        bPause = false
    }

    override fun takeOverBackPressed(takeOverBackPressed: Boolean) {
        this.takeOverBackPressed = takeOverBackPressed
    }

    override fun onBackPressed() {
        // Chosen by the flag the game last set through takeOverBackPressed.
        if (takeOverBackPressed) {
            handleBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bridge is bound before anything in super.onCreate runs, so script calls made during
        // that setup already find this callback.
        initBridgeInterface()
        super.onCreate(savedInstanceState)
    }

    /**
     * cocos向java侧通信 接口绑定
     */
    fun initBridgeInterface() {
        val bridge = CocosBridgeInterfaceImp(this)
        bridgeInterface = bridge
        CocosBridgeHandle.bindInterface(bridge, this)
    }

    override fun getContextInstance(): Context? {
        return this;
    }

    override fun getActivityInstance(): Activity? {
        return this;
    }

    private var permissionCallback: PermissionCallback? = null

    /**
     * Answers at once when every permission is granted; otherwise asks, and answers from
     * onRequestPermissionsResult.
     */
    override fun requestPermission(
        array: Array<String>,
        callback: PermissionCallback?
    ) {
        if (array.all { ContextCompat.checkSelfPermission(this, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            callback?.onResult(true)
            return
        }
        // Only one callback is kept, so a second request made before the first answer replaces the
        // earlier callback.
        permissionCallback = callback
        ActivityCompat.requestPermissions(this, array, REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) {
            // A cancelled request comes back with empty results, and all() is true on an empty
            // array, so the isNotEmpty check makes that case a denial.
            permissionCallback?.onResult(grantResults.isNotEmpty() && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED })
            // Cleared so that a later result with the same request code does not answer the same
            // callback twice.
            permissionCallback = null
        }
    }

    private companion object {
        /**
         * Request code that tells this activity's own permission results apart in
         * onRequestPermissionsResult.
         */
        const val REQUEST_PERMISSION = 0x4750
    }

    /**
     * This and the video, answer, age, gender and account callbacks below have empty bodies, so
     * those bridge calls have no effect in this activity.
     */
    override fun resumeVideo() {
    }

    override fun pauseVideo() {
    }

    override fun reload() {
    }

    override fun playNextVideo() {
    }

    override fun playLastVideo() {

    }

    override fun setVideoQuestionListener(callback: DataCallback) {

    }

    override fun showVideoView() {
    }

    override fun hideVideoView() {
    }

    override fun showNoNetworkDialog() {
    }

    override fun gameBegin() {
    }

    override fun reportAnswer(isAnswerRight: Int) {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun bindAccountSuccess(accountData: BindAccountData) {

    }
}
