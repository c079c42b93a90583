/*
 * Holds one list entry's four required strings; none is nullable or defaulted.
 */
package com.torrerix.component.data

data class TopGeniusListData(
    val iv: String,
    val title: String,
    val content: String,
    val jumpUrl: String,
)
