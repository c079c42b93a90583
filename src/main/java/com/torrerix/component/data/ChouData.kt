package com.torrerix.component.data

/**
 * Answer of the fortune-lot request: a status code and its message. Nothing in this program reads
 * more of it.
 */
data class ChouData(
    val code: Int = 0,
    val msg: String = ""
)
