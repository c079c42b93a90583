/*
 * Holds the page address the H5 game loads, an asset file.
 */
package com.obraren.game.commongamenew.config

/** The H5 game's address: its page in the app's assets/localres. */
object UrlConfig {
    const val GAME_URL = "file:///android_asset/localres/index.html"
}
