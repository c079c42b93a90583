/*
 * Plain holders with nullable fields, so a missing colour or config is read as null rather than
 * failing.
 */
package com.page.travel.data

/**
 * The travel page's settings. Only its Config is read: BackgroundUtils turns backgroundColor into
 * the header's gradient; colours are "#AARRGGBB" or "#RRGGBB" strings.
 */
class TravelData {
    data class Config(val backgroundColor: BackgroundColor? = null)

    data class BackgroundColor(val startColor: String? = null, val endColor: String? = null)
}
