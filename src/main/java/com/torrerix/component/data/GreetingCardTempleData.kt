/*
 * Namespace for greeting card types. The outer class itself holds no state.
 */
package com.torrerix.component.data

import java.io.Serializable

class GreetingCardTempleData {

    /**
     * One card template; passed between screens as a Serializable extra.
     */
    data class TempleData(
        var templeBgImg: String = ""
    ) : Serializable
}
