/*
 * Keeps userDays in memory; it starts at 0 and only setUserDays changes it.
 */
package com.obraren.game.commongamenew.config

/** The user as the app's config sees them: for how many days a user counts as new. */
object UserConfig {
    var userDays: Int = 0
        private set

    fun setUserDays(days: Int) {
        userDays = days
    }
}
