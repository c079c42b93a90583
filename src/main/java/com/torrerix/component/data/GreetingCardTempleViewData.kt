/*
 * Regular class carrying one type string on top of the BaseJsonViewData base.
 */
package com.torrerix.component.data

class GreetingCardTempleViewData(val type: String) : BaseJsonViewData() {

}
