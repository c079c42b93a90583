/*
 * Wraps the in-app purchase service returned by AdSdkFacade.getInnerBuy() behind Kotlin lambda
 * callbacks. Each method builds its request, calls one service method, and adapts the service's
 * result and error callbacks to plain lambdas. Error callbacks receive "code:msg" strings, so
 * callers never see ErrorInfo. If getInnerBuy() returns null, the safe call skips the request and
 * no callback ever runs, so callers waiting on a result must allow for that. No state is shared
 * between calls.
 */
package com.ju.lang.ad.utils

import android.app.Activity
import com.talratra.guang.base.services.function.FunctionInnerBuy
import org.json.JSONArray
import unnamed.AdSdkFacade
import unnamed.ErrorCallback
import unnamed.ErrorInfo
import unnamed.ResultCallback3

/**
 * Has no fields, so any instance behaves the same as any other.
 */
class TorreRixInnerBuyUtil {
    /**
     * Plain string constants. The first queryCommodityList overload forwards its commodityType
     * string unchanged, so these values reach the service only as text.
     */
    object CommodityType {
        /**
         * 消耗型商品
         */
        const val TYPE_COMSUMABLE = "TYPE_COMSUMABLE"

        /**
         * 非消耗型商品
         */
        const val TYPE_NO_COMSUMABLE = "TYPE_NO_COMSUMABLE"

        /**
         * 自动续费
         */
        const val TYPE_AUTO_RENEWAL = "TYPE_AUTO_RENEWAL"

        /**
         * 非自动续费
         */
        const val TYPE_NO_AUTO_RENEWAL = "TYPE_NO_AUTO_RENEWAL"
    }

    /**
     * Built only by getGlobalUser, from the userId and phone in the service's user info.
     */
    data class GlobalUser(
        val userId: Long,
        val phone: String?,
    )

    /**
     * Only commodityID and commodityNum are copied into PayParams by the two order methods; extra
     * is not read anywhere in this class.
     */
    data class OrderConfig(
        // 商品ID
        val commodityID: String?,
        // 下单购买数量
        val commodityNum: Int,
        //extra 内部购买无需该参数
        val extra: String?,
    )

    /**
     * Copies status and desc from the service's order status unchanged; the meaning of status
     * values is not interpreted here.
     */
    data class OrderStatus(
        val status: Int,
        val desc: String?,
    )

    data class OrderResult(
        val orderId: String?,
    )

    /**
     * Calls the service's subscribe instead of payWithType, and needs no Activity or request code.
     * The success lambda gets only the order id.
     */
    fun subscribeCommodityByAlipay(
        orderConfig: OrderConfig,
        successCallBack: (OrderResult) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        val config = FunctionInnerBuy.PayParams().apply {
            setCommodityId(orderConfig.commodityID)
            setCommodityNum(orderConfig.commodityNum)
        }
        /**
         * Nothing happens here when getInnerBuy() returns null: neither lambda is called.
         */
        AdSdkFacade.getInnerBuy()?.subscribe(
            config,
            object : ResultCallback3<FunctionInnerBuy.PayResult> {
                override fun onSuccess(result: FunctionInnerBuy.PayResult) {
                    successCallBack(
                        OrderResult(result.orderId)
                    )
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    // Joins code and message with a colon. For example, code 3 with msg "fail"
                    // becomes "3:fail". Every other error path in this class uses the same format.
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            }
        )
    }

    /**
     * Same parameter building as subscribeCommodityByAlipay, but it forwards activity and
     * requestCode to payWithType. Those values come from the caller and are not checked here.
     */
    fun orderWithCommodity(
        activity: Activity,
        requestCode: Int,
        orderConfig: OrderConfig,
        successCallBack: (OrderResult) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        val config = FunctionInnerBuy.PayParams().apply {
            setCommodityId(orderConfig.commodityID)
            setCommodityNum(orderConfig.commodityNum)
        }
        AdSdkFacade.getInnerBuy()?.payWithType(
            activity,
            requestCode,
            config,
            object : ResultCallback3<FunctionInnerBuy.PayResult> {
                override fun onSuccess(result: FunctionInnerBuy.PayResult) {
                    successCallBack(
                        OrderResult(result.orderId)
                    )
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            })
    }

    /**
     * Passes the phone through as given, null included, and hands the service's result string
     * straight to callback.
     */
    fun bindPhoneToGlobalUser(
        phone: String?,
        callback: (String) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        AdSdkFacade.getInnerBuy()?.bindPhone(
            phone,
            object : ResultCallback3<String> {
                override fun onSuccess(result: String) {
                    callback(result)
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            })
    }

    /**
     * Passes null as the error callback. A failed fetch therefore reaches no lambda, and neither
     * does a null service, so the caller gets no callback at all in either case.
     */
    fun getGlobalUser(callback: (GlobalUser) -> Unit) {
        AdSdkFacade.getInnerBuy()?.fetchUserInfo(
            object : ResultCallback3<FunctionInnerBuy.UserInfo> {
                override fun onSuccess(result: FunctionInnerBuy.UserInfo) {
                    callback(
                        GlobalUser(result.userId, result.phone)
                    )
                }
            },
            null
        )
    }

    /**
     * Narrows the query by commodityType through queryCommodities. The overload below calls
     * queryAllCommodities and takes no type.
     */
    fun queryCommodityList(
        commodityType: String?,
        successCallBack: (JSONArray) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        AdSdkFacade.getInnerBuy()?.queryCommodities(
            commodityType,
            object : ResultCallback3<JSONArray> {
                override fun onSuccess(result: JSONArray) {
                    successCallBack(result)
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            })
    }

    /**
     * Returns the service's JSONArray as is; its element format is not parsed in this class.
     */
    fun queryCommodityList(
        successCallBack: (JSONArray) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        AdSdkFacade.getInnerBuy()?.queryAllCommodities(
            object : ResultCallback3<JSONArray> {
                override fun onSuccess(result: JSONArray) {
                    successCallBack(result)
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            })
    }

    /**
     * Hands back the order list from queryOrders without filtering or parsing it.
     */
    fun queryOrderHistoryList(
        successCallBack: (JSONArray) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        AdSdkFacade.getInnerBuy()?.queryOrders(
            object : ResultCallback3<JSONArray> {
                override fun onSuccess(result: JSONArray) {
                    successCallBack(result)
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            })
    }

    /**
     * Sends orderId to the service unchanged and maps the result into this class's OrderStatus.
     */
    fun queryOrderStatus(
        orderId: String?,
        successCallBack: (OrderStatus) -> Unit,
        errorCallBack: (String) -> Unit,
    ) {
        AdSdkFacade.getInnerBuy()?.queryOrderStatus(
            orderId,
            object : ResultCallback3<FunctionInnerBuy.OrderStatus> {
                override fun onSuccess(result: FunctionInnerBuy.OrderStatus) {
                    successCallBack(
                        OrderStatus(result.status, result.desc)
                    )
                }
            },
            object : ErrorCallback {
                override fun onError(errorInfo: ErrorInfo) {
                    errorCallBack("${errorInfo.code}:${errorInfo.msg}")
                }
            })
    }

}
