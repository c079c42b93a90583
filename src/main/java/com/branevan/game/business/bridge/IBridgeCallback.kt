/*
 * The host screen's side of the bridge. It supplies the context, activity and views the bridge
 * draws on, and receives the game lifecycle, back-key, permission, account and video calls
 * forwarded to it. Only handlerEvent has a default body.
 */
package com.branevan.game.business.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.branevan.game.business.data.BindAccountData
import com.branevan.game.business.permission.PermissionCallback
import com.branevan.game.data.callback.DataCallback

import org.json.JSONObject

/** The game's host screen as the bridge sees it: the Cocos activity or the H5 fragment. */
interface IBridgeCallback {
    /**
     * Context and activity may both be null. BridgeInterfaceProxy falls back to the application
     * context and skips work that needs an activity.
     */
    fun getContextInstance(): Context?

    fun getActivityInstance(): Activity?

    fun isActivityRunning(): Boolean

    fun getRootView(): View?

    fun getFeedAdContainer(): ViewGroup?

    /** Runs a script in the game; callers may be on any thread. */
    fun evaluateJavascript(evaluateValue: String)

    fun finishGameLaunch()

    fun gameBegin()

    fun reload()

    fun handleBackPressed()

    fun takeOverBackPressed(takeOverBackPressed: Boolean)

    fun showNoNetworkDialog()

    fun requestPermission(array: Array<String>, callback: PermissionCallback?)

    /**
     * BridgeInterfaceProxy calls this only after a successful bind has been stored.
     */
    fun bindAccountSuccess(accountData: BindAccountData)

    fun showVideoView()

    fun hideVideoView()

    fun pauseVideo()

    fun resumeVideo()

    fun playNextVideo()

    fun playLastVideo()

    fun reportAnswer(isAnswerRight: Int)

    fun setUserAgeVideoType(userAge: String)

    fun setUserGenderVideoType(userGender: String)

    fun setVideoQuestionListener(callback: DataCallback)

    /** An event of the game for the host; a host without events leaves it unanswered. */
    fun handlerEvent(jsonObject: JSONObject, callback: DataCallback) {
    }
}
