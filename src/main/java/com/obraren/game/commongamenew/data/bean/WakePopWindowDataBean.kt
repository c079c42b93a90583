/*
 * Immutable pair of number and time integers with value-based equality.
 */
package com.obraren.game.commongamenew.data.bean

data class  WakePopWindowDataBean(val number:Int,val time:Int)
