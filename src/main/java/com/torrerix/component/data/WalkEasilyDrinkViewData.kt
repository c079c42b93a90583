/*
 * Holds one mutable, nullable history background URL that defaults to an empty string.
 */
package com.torrerix.component.data

data class WalkEasilyDrinkViewData(
    var historyBgUrl: String? = "",
) : BaseJsonViewData()
