/*
 * Serializable, so a subclass instance can go into an Intent or Bundle as one object with these
 * four strings.
 */
package com.torrerix.component.data

import java.io.Serializable

/**
 * Fields every JSON widget's data shares. Open, not abstract: a widget that needs nothing more
 * lets Gson build this class itself. Missing fields stay "".
 */
open class BaseJsonViewData : Serializable {
    /**
     * Colour strings are stored as given, with no parsing here.
     */
    var themeColor: String = ""
    var bgImgUrl: String = ""
    var bgColorStart: String = ""
    var bgColorEnd: String = ""
}
