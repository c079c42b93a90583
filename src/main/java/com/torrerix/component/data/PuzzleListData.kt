package com.torrerix.component.data

/**
 * 拼图列表item数据类
 */
data class PuzzleListData(val puzzleUrl:String? = "") {
}
