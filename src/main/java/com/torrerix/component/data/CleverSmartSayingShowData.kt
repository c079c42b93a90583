/*
 * Mutable text fields for one saying, each defaulting to an empty string.
 */
package com.torrerix.component.data

data class CleverSmartSayingShowData(
    var idiom: String = "",
    var origin: String = "",
    var explanation: String = "",
    var introduction: String = ""
)
