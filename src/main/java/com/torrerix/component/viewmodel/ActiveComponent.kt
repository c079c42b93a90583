/*
 * A closed set of states naming which component is active. Only Content carries data, a Plan that
 * defaults to Plan().
 */
package com.torrerix.component.viewmodel

import com.torrerix.component.data.Plan

sealed class ActiveComponent{

    object None: ActiveComponent()

    object DatePicker: ActiveComponent()

    object AddPlan: ActiveComponent()

    object Success: ActiveComponent()

    object Error: ActiveComponent()

    data class Content(
        val plan: Plan = Plan()
    ): ActiveComponent()

}
