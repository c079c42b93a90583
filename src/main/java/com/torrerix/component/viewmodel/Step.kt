/*
 * Holds one indexed step with its text and an operation code string.
 */
package com.torrerix.component.viewmodel

data class Step(
    val index: Int = 0, val step: String = "", val operation: String = "000000"
)
