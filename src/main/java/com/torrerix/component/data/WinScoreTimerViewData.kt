package com.torrerix.component.data

/**
 * @Description: 积分工具-倒计时view
 */
data class WinScoreTimerViewData(
        //开始挂机按钮
        var startBtnImgUrl: String? = "",
        //停止挂机按钮
        var stopBtnImgUrl: String? = "",
        //立即刷新按钮
        var freshBtnImgUrl: String? = ""
) : BaseJsonViewData()
