package com.obraren.game.commongamenew

import android.app.Application

/** 应用入口：保存全局 Application，供快捷方式等处取 Context。 */
class GameApplication : Application() {

    companion object {
        lateinit var application: GameApplication
    }

    override fun onCreate() {
        super.onCreate()
        application = this
    }
}
