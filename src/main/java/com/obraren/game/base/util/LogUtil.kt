package com.obraren.game.base.util

/** The shell's log: the component library's LogUtil. */
typealias LogUtil = com.torrerix.component.util.LogUtil
