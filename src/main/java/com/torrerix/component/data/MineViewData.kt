/*
 * Immutable view data: nullable strings defaulting to empty, plus showSetting defaulting to 1.
 */
package com.torrerix.component.data

data class MineViewData(val icon:String? = "",
                        val recordNumber:String? = "",
                        val startColour:String? = "",
                        val endColour:String? = "",
                        val showSetting:Int? = 1,
                        val redPackUrl : String? = "") : BaseJsonViewData() {
}
