/*
 * Each method starts one page from the given activity and returns at once; none waits for a result
 * or reads one.
 */
package com.branevan.game.business.util

import android.app.Activity
import android.content.Intent

import com.branevan.game.business.api.GameBusinessSdk
import com.ju.lang.ad.utils.TorreRixLaunch

import org.json.JSONObject

/** The pages a game opens: the ad SDK's pages (TorreRixLaunch) and the system share sheet. */
object PageJumpUtil {
    fun toJumpAgreementPage(activity: Activity) = TorreRixLaunch.launchAgreementPage(activity)

    fun toJumpPolicyPage(activity: Activity) = TorreRixLaunch.launchPolicyPage(activity)

    fun toJumpCustomerService(activity: Activity) = TorreRixLaunch.launchUserFeedBackActivity(activity)

    /** The withdraw rules are an H5 page of the SDK. */
    fun toJumpWithdrawRulePage(activity: Activity) =
        TorreRixLaunch.launch(activity, JSONObject().put("page", "withdrawRule"))

    fun toJumpSharePage(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, GameBusinessSdk.appName)
        // The shared text and the chooser's title are both GameBusinessSdk.appName, and
        // createChooser shows the picker every time, even if the user set a default app for
        // sending text.
        activity.startActivity(Intent.createChooser(intent, GameBusinessSdk.appName))
    }
}
