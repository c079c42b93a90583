/*
 * Holds title and reward-state image addresses, each nullable and defaulting empty.
 */
package com.torrerix.component.data

data class GameTimeViewData(
    val titleUrl: String? = "",
    val haveRewardUrl: String? = "",
    val unRewardUrl: String? = "",
    val rewardUrl: String? = ""
) : BaseJsonViewData()
