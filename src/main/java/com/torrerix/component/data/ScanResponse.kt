/*
 * Gson maps result_num to resultNum. Every field has a default, so a missing field reads as 0 or
 * an empty list.
 */
package com.torrerix.component.data

import com.google.gson.annotations.SerializedName

/**
 * Result of the image classification: what the picture shows, each with its score.
 */
data class ScanResponse(
    @SerializedName("result_num")
    val resultNum: Int = 0,
    val result: List<Item> = emptyList()
) {
    /**
     * One entry of result. A missing keyword or root reads as "", and a missing score as 0.0.
     */
    data class Item(
        val keyword: String = "",
        val score: Double = 0.0,
        val root: String = ""
    )
}
