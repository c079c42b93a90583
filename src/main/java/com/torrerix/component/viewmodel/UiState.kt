/*
 * Holds one immutable snapshot of screen state: active component, selected date, picker state, and
 * dates and plans for three weeks.
 */
package com.torrerix.component.viewmodel

import com.torrerix.component.data.Plan
import com.torrerix.component.data.PlanDate

/**
 * All lists default to empty, so UiState() starts with no dates or plans.
 */
data class UiState(
    val activeComponent: ActiveComponent = ActiveComponent.None,
    val selectedPlanDate: PlanDate = PlanDate(2024, 1, 1, 1),
    val pickerUiState: PickerUiState = PickerUiState(),
    val thisWeekDate: List<PlanDate> = listOf(),
    val lastWeekDate: List<PlanDate> = listOf(),
    val nextWeekDate: List<PlanDate> = listOf(),
    val lastWeek: List<Plan> = listOf(),
    val thisWeek: List<Plan> = listOf(),
    val nextWeek:List<Plan> = listOf()
)
