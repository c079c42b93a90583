/*
 * Drives purchase, the pay rules, account sign-in and the pending login callback, pinning the
 * exact codes and messages each path reports. A test's success and failure callbacks write into
 * one list, so each assertion checks both which callback ran and the order of the answers. Some
 * answers are awaited with settle. Those from startAliPay, payWithType, subscribe and loginAli are
 * asserted straight after the call, so the test expects them on the calling thread.
 */
package unnamed

import android.app.Activity
import com.ju.lang.ad.utils.TorreRixInnerBuyUtil
import com.talratra.guang.base.beans.UserInfo
import com.talratra.guang.base.beans.ali.AliLoginResult
import com.talratra.guang.base.beans.ali.IAliCallback
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.torrerix.component.example.settle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * In-app purchase as the app reaches it (TorreRixInnerBuyUtil → AdSdkFacade.getInnerBuy(), the
 * pay module's UserPayManager): commodities and orders from the stand-in server, paying at the
 * Alipay stand-in, which answers unpaid. The account service signs in at the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PayTest {

    @Before
    fun initEngine() = startAdEngine()

    @Test
    fun purchaseAnswersUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val buy = TorreRixInnerBuyUtil()
        val answers = mutableListOf<String>()

        var commodities: JSONArray? = null
        buy.queryCommodityList({ commodities = it }, { answers += "listFailed:$it" })
        settle(100) { commodities != null || answers.isNotEmpty() }
        // If the list request failed, commodities stays null and the !! throws here; an empty
        // array makes getJSONObject(0) throw JSONException.
        val commodityId = commodities!!.getJSONObject(0).getString("commodityId")

        // An Alipay order (pay way 2): the server places it, but its pay info is AES-encrypted with
        // a key this program's SDK params do not carry, so the order ends as the code handles it.
        buy.orderWithCommodity(activity, 2, TorreRixInnerBuyUtil.OrderConfig(commodityId, 1, null),
            { answers += "paid:${it.orderId}" }, { answers += it })
        settle(100) { answers.isNotEmpty() }
        // The exact one-item list also proves that the paid callback did not run.
        assertEquals(listOf("-1:下单接口返回订单数据异常"), answers)

        // The order stays unpaid on the server, and the Alipay stand-in answers unpaid.
        buy.queryOrderStatus("standin-order-1", { answers += "status:${it.status}:${it.desc}" }, { answers += it })
        // answers[1] is the status line only because the order failure was recorded first.
        settle(100) { answers.size == 2 }
        assertEquals("status:0:未支付", answers[1])
        // The same getInnerBuy() object is cast to UserPayManager here and to FunctionInnerBuy in
        // payRules; either cast throws if the object's type changes.
        val payManager = AdSdkFacade.getInnerBuy() as UserPayManager
        payManager.startAliPay(activity, "standin-order-1", 2, "", { answers += "paid" },
            { answers += "${it.code}:${it.msg}" })
        assertEquals("6001:未支付", answers[2])
    }

    @Test
    fun payRules() {
        // Unknown pay ways fail before any request; a subscription needs the Alipay app.
        val payManager = AdSdkFacade.getInnerBuy() as FunctionInnerBuy
        val errors = mutableListOf<String>()
        val params = FunctionInnerBuy.PayParams().apply { setCommodityId("standin-vip") }
        payManager.payWithType(null, 3, params, { errors += "paid" }, { errors += "${it.code}:${it.msg}" })
        payManager.subscribe(params, { errors += "subscribed" }, { errors += "${it.code}:${it.msg}" })
        // Both rejections are checked straight after the calls, so they must arrive synchronously
        // and in call order.
        assertEquals(listOf("-1:支付方式不对", "-1:订阅失败，没有安装支付宝"), errors)

        // The request signature is the HMAC-SHA1 as two hex digits a byte (RFC 2202 test case 2).
        assertEquals("EFFCDF6AE5EB2FA2D27416D5F184DF9C259A7C79",
            SignatureUtil.hmacSha1Hex("Jefe", "what do ya want for nothing?"))
        // The expected string keeps prdId, deviceId and timestamp in this order and writes the
        // number 5 without a decimal point.
        assertEquals("prdId=p&deviceId=d&timestamp=5",
            SignatureUtil.buildSignSource(JSONObject("""{"prdId":"p","deviceId":"d","timestamp":5}""")))
    }

    @Test
    fun accountSignsInAndSignInsAnswerCancelled() {
        // The account service (UserSessionManager) signs the user in at the stand-in server.
        val answers = mutableListOf<String>()
        AppUtils2.getService(UserApi::class.java).login({ answers += "user:${it.userId}" }, { answers += "failed" })
        settle(100) { answers.isNotEmpty() }
        assertEquals(listOf("user:standin-user"), answers)

        // Alipay sign-in through the SDK ends at the stand-in, which answers cancelled.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdSdkFacade.loginAli(activity, object : IAliCallback {
            override fun onLoginSuccessful(result: AliLoginResult?) { answers += "signedIn" }
            override fun onLoginFailure(message: String?) { answers += "failed:$message" }
        })
        // Index 1 assumes the account login answered first; the Alipay failure is expected
        // synchronously, with no settle.
        assertEquals("failed:已取消", answers[1])
    }

    @Test
    fun pendingLoginCallbackIsToldOnce() {
        // A callback waiting for the login hears its end once, also when the user is set again.
        val manager = UserSessionManager(RuntimeEnvironment.getApplication())
        val answers = mutableListOf<String>()
        manager.requestUserInfo(object : LoginCallback {
            override fun onSuccess(userInfo: UserInfo?) { answers += "user:${userInfo?.userId}" }
            override fun onFail(message: String?) { answers += "failed" }
        })
        // The callback is registered before login(null, null) starts, so it waits as a pending
        // request.
        manager.login(null, null)
        settle(100) { answers.isNotEmpty() }
        // A second user update after the first notice must not call the callback again, so the
        // list keeps one entry.
        manager.updateUserInfo(manager.userInfo, true)
        assertEquals(listOf("user:standin-user"), answers)
    }
}
