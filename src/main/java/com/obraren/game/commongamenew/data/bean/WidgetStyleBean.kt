package com.obraren.game.commongamenew.data.bean

/** The widget style config: the modules' styles and how many days the user counts as new. */
data class WidgetStyleBean(
    val moduleStyleConfigList: List<ModuleStyleConfig>?,
    val userNewDays: Int = 0
)
