/*
 * Defines twelve dietary-preference keys as compile-time constants and gathers them in ALL, so
 * code can loop over every key without listing them.
 */
package com.torrerix.wdtzs.data

/**
 * Single holder of the dietary-preference key strings. Any new key also has to be added to ALL, or
 * code that walks ALL will skip it.
 */
object PreferenceKeys {
    /**
     * Values must stay distinct, because ALL is a set and a duplicate value would silently drop
     * one entry from it.
     */
    const val NO_SPICY = "pref_no_spicy"
    const val LOW_SALT = "pref_low_salt"
    const val NO_GARLIC = "pref_no_garlic"
    const val NO_CILANTRO = "pref_no_cilantro"
    const val LOW_OIL = "pref_low_oil"
    const val NO_PEANUT = "pref_no_peanut"
    const val NO_SESAME = "pref_no_sesame"
    const val LIGHT_TASTE = "pref_light_taste"
    const val NO_SUGAR = "pref_no_sugar"
    const val NO_ALCOHOL = "pref_no_alcohol"
    const val NO_SESAME_PASTE = "pref_no_sesame_paste"
    const val CHILD_LIGHT = "pref_child_light"

    /**
     * Returns the same set instance on every call. It holds exactly the twelve keys declared
     * above.
     */
    val ALL: Set<String> = setOf(
        NO_SPICY, LOW_SALT, NO_GARLIC, NO_CILANTRO, LOW_OIL, NO_PEANUT,
        NO_SESAME, LIGHT_TASTE, NO_SUGAR, NO_ALCOHOL, NO_SESAME_PASTE, CHILD_LIGHT
    )
}
