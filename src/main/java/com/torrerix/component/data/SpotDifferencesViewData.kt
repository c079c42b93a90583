/*
 * Holds one non-null string that defaults to empty, so it never holds null.
 */
package com.torrerix.component.data

data class SpotDifferencesViewData(var tipImgUrl: String = "") : BaseJsonViewData()
