package com.branevan.game.business.data

/** A bidding position from the app's config. */
data class BusinessAdData(val positionId: String? = null, val ecpm: Int = 0)
