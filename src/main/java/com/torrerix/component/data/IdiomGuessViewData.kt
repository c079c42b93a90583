/*
 * Adds one nullable tipsUrl, defaulting to empty, to the BaseJsonViewData base.
 */
package com.torrerix.component.data

data class IdiomGuessViewData(val tipsUrl: String? = "") : BaseJsonViewData()
