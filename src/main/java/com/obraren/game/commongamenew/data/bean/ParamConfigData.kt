/*
 * Holds an openUserType code, an optional param string and userType strings.
 */
package com.obraren.game.commongamenew.data.bean

data class ParamConfigData( val openUserType: Int, val param:String?, val userType:List<String>)
