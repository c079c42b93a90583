package com.torrerix.wdtzs.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 一款食谱的「调料用量」行。
 *
 * - [name]：调料名称。
 * - [amount]：用量数值。
 * - [unit]：用量单位。
 * - [required]：是否必备调料；false 表示可选。
 * - [displayAmount]：给用户看的写法；null 表示没有单独的展示写法。
 */
@StabilityInferred(parameters = 1)
data class SeasoningLine(
    val name: String,
    val amount: Double,
    val unit: String,
    val required: Boolean = true,
    val displayAmount: String? = null,
)
