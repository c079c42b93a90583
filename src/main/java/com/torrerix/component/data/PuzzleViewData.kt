/*
 * Holds two mutable nullable strings, each defaulting to empty, atop BaseJsonViewData.
 */
package com.torrerix.component.data

data class PuzzleViewData(var titleUrl:String? = "",var redPacketUrl:String? = "") : BaseJsonViewData(){
}
