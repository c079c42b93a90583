/*
 * Fetches the user's risk settings from a remote service, and optionally an indicator value,
 * keeping the results in the "SceneAdExt_SP" key-value store. queryRiskInfo first resets the local
 * reward video count if the last stored query time is not from today. It then sends the risk
 * request and, on success, stores the limit and black/white flags. When asked, it chains into
 * queryIndicator, which reconciles the stored reward video count with the server's count. Both
 * requests retry once, and their errors are only logged.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.android.volley.VolleyError
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

class SceneAdExtManager(context: Context) : BaseNetworkApi(context) {
    /**
     * Kept so each method can open the key-value store with the same context passed to the base
     * class.
     */
    val context2: Context = context

    override fun getPathPrefix(): String? = null

    companion object {
        private fun onRiskInfoError(error: VolleyError) {
            AdLogger.i("ext", "获取风险等级和限制策略失败 msg = ${error.localizedMessage}")
        }

        private fun onIndicatorError(error: VolleyError) {
            AdLogger.i("ext", "获取指标失败 msg = ${error.localizedMessage}")
        }
    }

    /** Whether the ShuMeng device state was asked for (SceneAdExt), kept with the risk info. */
    fun setDeviceStateQueried(queried: Boolean) {
        KeyValueStore(context2, "SceneAdExt_SP").putBoolean("ext_device_state_queried", queried)
    }

    fun queryRiskInfo(alsoQueryIndicator: Boolean) {
        val kvStore = KeyValueStore(this@SceneAdExtManager.context2, "SceneAdExt_SP")
        val lastTime = kvStore.getLong("ext_last_query_time")
        // Reset the local reward video count when the last query was not made today
        if (lastTime > 0L) {
            val cal = Calendar.getInstance()
            val calLast = Calendar.getInstance()
            calLast.timeInMillis = lastTime
            // Year and day of year are compared together, since day 64 of two different years
            // would otherwise look like the same day.
            if (calLast.get(Calendar.YEAR) != cal.get(Calendar.YEAR) || calLast.get(
                    Calendar.DAY_OF_YEAR
                ) != cal.get(Calendar.DAY_OF_YEAR)
            ) {
                kvStore.putInt(SceneAdExt.getRewardVideoCountKey(), 0)
            }
        } else {
            // A last-query time of zero or below means no query has been recorded, so the count
            // also starts from zero.
            kvStore.putInt(SceneAdExt.getRewardVideoCountKey(), 0)
        }
        val body = JSONObject()
        val url = UrlBuilder.build(
            UrlBuilder.getHost(), "publish_indicator_service", "/api/risk/queryUserRiskInfo"
        )
        val result = RiskInfoRequest.create(AdSdkFacade.getAppContext()).url(url).params(body)
            .onSuccess { response: JSONObject? ->
                AdLogger.i("ext", "获取风险等级和限制策略 = $response")
                response?.let { kvStore.putString("ext_user_risk_info", it.toString()) }
                // A null response or a missing field yields a limit of -1 and false flags, and
                // these defaults are still written to the store.
                val rewardVideoLimitCount = response?.optInt("rewardVideoLimitCount", -1) ?: -1
                val isBlack = response?.optBoolean("isBlack", false) ?: false
                val isWhite = response?.optBoolean("isWhite", false) ?: false
                kvStore.putInt("ext_reward_video_limit_count", rewardVideoLimitCount)
                kvStore.putBoolean("ext_black", isBlack)
                kvStore.putBoolean("ext_white", isWhite)
                if (alsoQueryIndicator) {
                    // The three risk values are passed on only for logging in queryIndicator.
                    this@SceneAdExtManager.queryIndicator(rewardVideoLimitCount, isBlack, isWhite)
                }
            }.onError(SceneAdExtManager.Companion::onRiskInfoError).retry(1).build()
        result.send()
        // The time is written right after send and is not tied to the callbacks, so a failed
        // request still marks today as queried.
        kvStore.putLong("ext_last_query_time", System.currentTimeMillis())
    }

    fun queryIndicator(rewardVideoLimitCount: Int, isBlack: Boolean, isWhite: Boolean) {
        val kvStore = KeyValueStore(this@SceneAdExtManager.context2, "SceneAdExt_SP")
        val body = JSONObject().apply {
            put("indicatorCodeList", JSONArray(arrayOf("32002")))
        }
        val url = UrlBuilder.build(
            UrlBuilder.getHost(), "publish_indicator_service", "/api/indicator/queryIndicator"
        )
        val application: Application = AdSdkFacade.getAppContext()
        val ret = JsonArrayRequestBuilder.JsonArrayBuilder(
            application, null
        ).url(url).params(body).onSuccess { response: JSONArray? ->
                AdLogger.i("ext", "获取指标 = $response")
                // A null or empty array leaves the stored count untouched.
                if (response != null && response.length() != 0) {
                    // Only the first element is read, and the cast throws if that element is not a
                    // JSONObject.
                    val jsonRoot = response[0] as JSONObject
                    val serverRewardVideoCount = jsonRoot.optInt("indicatorValue", -1)
                    val localRewardVideoCount = kvStore.getInt(SceneAdExt.getRewardVideoCountKey())
                    // The larger value wins, so the count never goes down here: server 3 and local
                    // 5 keeps 5, while server 7 and local 5 stores 7. A missing indicatorValue
                    // gives -1, so the local count is kept.
                    val currentRewardVideoCount = Math.max(serverRewardVideoCount, localRewardVideoCount)
                    if (localRewardVideoCount != currentRewardVideoCount) {
                        kvStore.putInt(SceneAdExt.getRewardVideoCountKey(), currentRewardVideoCount)
                    }
                    AdLogger.i("ext", "localRewardVideoCount = $localRewardVideoCount")
                    AdLogger.i("ext", "serverRewardVideoCount = $serverRewardVideoCount")
                    AdLogger.i("ext", "currentRewardVideoCount = $currentRewardVideoCount")
                    AdLogger.i("ext", "rewardVideoLimitCount = $rewardVideoLimitCount")
                    AdLogger.i("ext", "isBlack = $isBlack")
                    AdLogger.i("ext", "isWhite = $isWhite")
                }
            }.onError(SceneAdExtManager.Companion::onIndicatorError).retry(1).build()
        ret.send()
    }
}
