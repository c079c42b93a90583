package com.obraren.game.base.event

/** An event posted inside the app; 10000 is the H5 game's launch done. */
data class BaseEvent(val code: Int)
