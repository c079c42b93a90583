/*
 * Holds the picker's selected year, defaulting to 2025 when none is given.
 */
package com.torrerix.component.viewmodel

data class PickerUiState(
    val year: Int = 2025
)
