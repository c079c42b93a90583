/*
 * Carries the chess type for the step-five guide, defaulting to zero.
 */
package com.torrerix.component.data

data class StepFiveGuideViewData(
    var chessType: Int = 0
): BaseJsonViewData()
