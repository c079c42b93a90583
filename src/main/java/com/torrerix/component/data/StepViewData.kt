package com.torrerix.component.data

/**
 * 步骤页面数据
 *
 * 红包界面：redPacketUrl
 * 中间充值或者解锁按钮：middleManUrl
 * 充值：chargeUrl
 * 解锁：unChargeUrl
 */
data class StepViewData(
    val crashUrl: String?="",
    val crashStartColor: String? = "#FFFFFF",
    val crashEndColor: String?="#FFFFFF",
    val floatingGoldUrl: String? = "https://files.example/upload/20250611/354b73830b284693afde13650a16a22a.png",
    val redPacketUrl: String?="",
    val middleManUrl: String?="",
    val chargeUrl: String?="",
    val unChargeUrl: String?="",
    //0.老用户 1.新用户
    val isNewUser: Int? = 1,
    //1.男 2.女
    val isMan: Int? = 1
): BaseJsonViewData()
