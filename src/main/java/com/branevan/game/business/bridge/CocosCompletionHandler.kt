/*
 * Callback that an asynchronous script-facing call uses to report interim values while it stays
 * open, then finish with or without a final value.
 */
package com.branevan.game.business.bridge

/**
 * How an asynchronous bridge call answers the script: complete gives the final value (or none),
 * setProgressData a value while the call stays open.
 */
interface CocosCompletionHandler {
    fun complete(value: String?)

    fun complete()

    fun setProgressData(value: String?)
}
