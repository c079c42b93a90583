package com.branevan.game.business.log

/** The game SDK's log: the component library's LogUtil. */
typealias GBSdkLog = com.torrerix.component.util.LogUtil
