/*
 * Image URLs for the chess screen and its authentication result popup.
 */
package com.torrerix.component.data

/**
 * pveImgUrl and pvpImgUrl default to empty; the four popup URLs have no default and must be
 * passed.
 */
data class StepFiveChessViewData(
    //pve
    var pveImgUrl:String? = "",
    //pvp
    var pvpImgUrl:String? = "",
    //表结果弹窗背景
    val authenticationBgImgUrl:String?,
    //认证成功
    val authenticationSuccessImgUrl:String?,
    //认证失败
    val authenticationFailureImgUrl:String?,
    //非审核
    val authenticationIsNotAuditImgUrl:String?,
):BaseJsonViewData()
