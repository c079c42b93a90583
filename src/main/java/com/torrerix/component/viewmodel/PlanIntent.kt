/*
 * Lists the user actions on plans as one sealed hierarchy, so a when expression over PlanIntent
 * can cover every case: dialog toggling, year and date choices, week paging and plan changes.
 */
package com.torrerix.component.viewmodel

import com.torrerix.component.data.Plan

sealed class PlanIntent {

    /**
     * Plan defaults to an empty Plan() when the dialog needs none.
     */
    data class ShowOrHideDialog(
        val activeComponent: ActiveComponent,
        val plan: Plan = Plan()
    ) : PlanIntent()

    /**
     * 选择年份
     */
    data class ChooseYear(
        val operate: Int
    ) : PlanIntent()


    /**
     * 选择日期
     */
    data class ChangeDate(
        val selectedMonth: Int
    ) : PlanIntent()

    object LastWeek : PlanIntent()
    object NextWeek : PlanIntent()

    object InitPickerState : PlanIntent()

    data class AddPlan(
        val plan: Plan
    ) : PlanIntent()

    data class DeletePlan(
        val plan: Plan
    ) : PlanIntent()

    data class UpdatePlan(
        val plan: Plan
    ) : PlanIntent()

    object LoadPlans : PlanIntent()

}
