package com.ju.lang.ad.data

/**
 * 登陆注册事件
 * @param action 默认为UNKNOWN
 * @param isAdult 用户是否为成人
 * - true         用户成人
 * - false        用户为青少年
 * @param token Token值
 * @param juvenilesPlayGameMaxHour 青少年用户可游戏的最大小时数
 */
class TorreRixLoginResultData {
    var action = Action.UNKNOWN
    /**
     * Null is a third state beside true (adult) and false (juvenile), so checks must test for true
     * or false explicitly.
     */
    var isAdult: Boolean? = null
    var token: String? = null
    var deviceId: String? = null
    /**
     * Float, so fractional hours are allowed; stays 0 unless set.
     */
    var juvenilesPlayGameMaxHour = 0f
    var errorMsg: String? = null

    /**
     * 触发回调的事件类型
     */
    enum class Action {
        /**
         * 默认值
         */
        UNKNOWN,

        /**
         * 登录成功
         */
        LOGIN_SUCCESS,

        /**
         * 登录失败
         */
        LOGIN_FAILED,

        /**
         * 注册成功
         */
        REGISTER_SUCCESS,

        /**
         * 用户以游客身份进入游戏
         */
        TOURIST_MODE_ENTER,

        /**
         * 用户点击了“用户协议”
         */
        USER_PROTOCOL_CLICKED,

        /**
         * 用户点击了“隐私政策”
         */
        PRIVACY_POLICY_CLICKED
    }
}
