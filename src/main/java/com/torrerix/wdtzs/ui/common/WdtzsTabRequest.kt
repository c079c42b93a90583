/*
 * Carries one pending tab switch from the code that asks for it to the code that calls consume,
 * which reads both fields and then resets them. requestMixTab is the only writer shown; it points
 * the tab at the mix destination and raises openMixUniversal in one step.
 */
package com.torrerix.wdtzs.ui.common

import com.torrerix.wdtzs.R

/**
 * Process-wide pending tab switch, held in unsynchronized statics; write and read on one thread.
 */
object WdtzsTabRequest {
    /**
     * Defaults to false, so an untouched request means no tab and no universal mix.
     */
    var openMixUniversal: Boolean = false

    var tabId: Int? = null

    /**
     * Sets both fields together; setting only the tab id leaves the universal flag at whatever it
     * was.
     */
    fun requestMixTab() {
        tabId = R.id.nav_wdtzs_mix
        openMixUniversal = true
    }

    /** Returns the pending request and clears it. */
    fun consume(): Pair<Int?, Boolean> {
        // Both are read before clearing, so a request is delivered once; a second call yields null
        // and false.
        val requestedTabId = tabId
        val requestedMixUniversal = openMixUniversal
        tabId = null
        openMixUniversal = false
        return Pair(requestedTabId, requestedMixUniversal)
    }
}
