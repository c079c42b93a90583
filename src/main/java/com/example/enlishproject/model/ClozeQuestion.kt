/*
 * Plain data holder for one cloze question; every field has a default, so it can be built with no
 * arguments.
 */
package com.example.enlishproject.model

data class ClozeQuestion(
    var originalSentence: String? = "",   // 原句
    var blankIndex: Int? = 0,             // 被挖空的位置
    val correctAnswer: String? = "",      // 正确答案
    val options: List<String>? = emptyList()   // 选项
)
