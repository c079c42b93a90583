/*
 * Carries nullable image URLs for an animated view, all defaulting to empty strings.
 */
package com.torrerix.component.data

data class WxImageAnimatorViewData(
        val btUrl: String? = "",
        val iconUrl: String? = "",
        val corn1Url: String? = "",
        val corn2Url: String? = "",

        val redPackUrl: String? = ""

) : BaseJsonViewData()
