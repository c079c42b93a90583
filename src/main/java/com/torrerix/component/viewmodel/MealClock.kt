/*
 * Immutable record pairing an id and name with a time and an open state.
 */
package com.torrerix.component.viewmodel

data class MealClock(
    val id: Int,
    val time: Int,
    val name: String,
    val isOpen: ClockState
)
