package com.obraren.game.commongamenew.data.bean

/** The style of one module (notification bar, widget, wake pop-up) from the app's config. */
data class ModuleStyleConfig(val moduleType: String?, val styleType: Int = 0)
