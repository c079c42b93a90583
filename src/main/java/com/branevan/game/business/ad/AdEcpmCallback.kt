/*
 * A single-method listener that receives the eCPM a load ended with.
 */
package com.branevan.game.business.ad

/** The eCPM of a finished load; null when the load failed. */
interface AdEcpmCallback {
    fun onAdEcpm(ecpm: Int?)
}
