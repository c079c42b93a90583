package com.branevan.game.business.data

/** An account bound from the game: type is "wechat" or "alipay", userId its user id there. */
data class BindAccountData(val type: String, val userId: String)
