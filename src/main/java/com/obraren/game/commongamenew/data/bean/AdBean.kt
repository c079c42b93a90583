/*
 * Holds an ad type code paired with a position identifier string.
 */
package com.obraren.game.commongamenew.data.bean

data class AdBean(val adType:Int,val positionId:String)
