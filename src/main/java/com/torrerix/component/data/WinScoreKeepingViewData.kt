/*
 * Holds a nullable integer keepingType that defaults to 3 when not supplied.
 */
package com.torrerix.component.data

data class WinScoreKeepingViewData(
    val keepingType: Int? = 3,
) : BaseJsonViewData()
