package com.obraren.game.commongamenew.data.bean

//快捷入口
class ShortcutBean(
    val title:String,
    val resources:Int
)
