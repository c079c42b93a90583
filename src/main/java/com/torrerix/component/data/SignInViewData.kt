/*
 * tiltUrl is fixed after construction; the other two strings stay reassignable.
 */
package com.torrerix.component.data

data class SignInViewData(val tiltUrl: String? = "", var redPackUrl: String? = "",var unSignRedPackUrl:String? ="") : BaseJsonViewData() {
}
