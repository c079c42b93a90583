/*
 * Holds an image address and dialog text, both mutable and non-null.
 */
package com.torrerix.component.data

data class CustomerServiceViewData(
    var imgUrl: String = "",
    var dialogText: String = ""
) : BaseJsonViewData()
