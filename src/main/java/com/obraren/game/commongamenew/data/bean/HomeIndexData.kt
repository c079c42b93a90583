/*
 * Carries home index data: nullable config map and lists, plus userNewDays, which defaults to zero
 * when omitted.
 */
package com.obraren.game.commongamenew.data.bean

import com.branevan.game.business.data.BusinessAdData
import java.util.HashMap

data class HomeIndexData(
    val paramConfigMap:HashMap<String, ParamConfigData>?,
    val moduleStyleConfigList: List<ModuleStyleConfig>?,
    val commonVideoCompAdConfigList: List<BusinessAdData>?,
    val userNewDays: Int = 0
)
