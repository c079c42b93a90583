/*
 * Wraps the anti-addiction manager: initLifeCycle hands it the Application, and checkAndLogin runs
 * its login check while turning every LoginListener event into a TorreRixLoginResultData for a
 * single Kotlin callback. The shared instance lives in the companion object, and the class keeps
 * no state of its own.
 */
package com.ju.lang.ad.utils

import android.app.Application
import com.ju.lang.ad.data.TorreRixLoginResultData
import com.talratra.guang.pack.bean.GameAccountLoginResponse
import unnamed.AntiAddictionManager
import unnamed.LoginListener

class TorreRixAntiAddiction {

    companion object {
        /**
         * Created with the companion and used as the shared object, though the public constructor
         * still allows others.
         */
        val instance = TorreRixAntiAddiction()
    }

    /**
     * Only forwards the Application to the manager's lifecycle registration.
     */
    fun initLifeCycle(application: Application) {
        AntiAddictionManager.getInstance().registerLifeCycle(application)
    }

    /**
     * Returns the manager's own checkAndLogin result. Each listener event reaches callback as a
     * new TorreRixLoginResultData whose action names the event.
     */
    fun checkAndLogin(callback: (TorreRixLoginResultData) -> Unit): Boolean {
        return AntiAddictionManager.getInstance()
            .checkAndLogin(object : LoginListener {
                // msg may be null and is stored unchanged in errorMsg.
                override fun onLoginFailed(msg: String?) {
                    val data = TorreRixLoginResultData()
                    data.action = TorreRixLoginResultData.Action.LOGIN_FAILED
                    data.errorMsg = msg
                    callback(data)
                }

                override fun onLoginSuccess(response: GameAccountLoginResponse?) {
                    val data = TorreRixLoginResultData()
                    data.action = TorreRixLoginResultData.Action.LOGIN_SUCCESS
                    // A null response still reports LOGIN_SUCCESS, but deviceId, token, isAdult
                    // and the play-hour limit keep the defaults of a fresh
                    // TorreRixLoginResultData.
                    if (response != null) {
                        data.deviceId = response.deviceId
                        data.juvenilesPlayGameMaxHour = response.juvenilesPlayGameMaxHour
                        data.token = response.token
                        data.isAdult = response.isAdult
                    }

                    callback(data)
                }

                // This and the remaining events carry no payload, so only the action is set before
                // the callback.
                override fun onPrivacyPolicyClicked() {
                    val data = TorreRixLoginResultData()
                    data.action = TorreRixLoginResultData.Action.PRIVACY_POLICY_CLICKED
                    callback(data)
                }

                override fun onRegisterSuccess() {
                    val data = TorreRixLoginResultData()
                    data.action = TorreRixLoginResultData.Action.REGISTER_SUCCESS
                    callback(data)
                }

                override fun onTouristModeEnter() {
                    val data = TorreRixLoginResultData()
                    data.action = TorreRixLoginResultData.Action.TOURIST_MODE_ENTER
                    callback(data)
                }

                override fun onUserProtocolClicked() {
                    val data = TorreRixLoginResultData()
                    data.action = TorreRixLoginResultData.Action.USER_PROTOCOL_CLICKED
                    callback(data)
                }
            })
    }
}
