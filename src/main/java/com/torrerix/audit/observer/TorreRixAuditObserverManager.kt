/*
 * Keeps a process-wide list of observers and forwards each notified call to all of them.
 */
package com.torrerix.audit.observer

import android.util.Log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes audit events, such as ("selectTab", tab name), to the subscribed observers.
 */
object TorreRixAuditObserverManager {

    private const val TAG = "TorreRixAuditObserver"

    /**
     * Copy-on-write lets observers unsubscribe during dispatch.
     */
    private val observers = CopyOnWriteArrayList<TorreRixAuditObserver>()

    /**
     * Static on the JVM: ComponentApi.jumpToPage finds it by reflection on the class and calls it
     * without an instance.
     */
    @JvmStatic
    fun notified(type: String, data: String) {
        Log.d(TAG, "notified: $type $data")
        // Runs on the caller's thread in subscription order; an exception from one observer stops
        // the rest and reaches the caller.
        for (observer in observers) {
            observer.onChange(type, data)
        }
    }

    @JvmStatic
    fun subscribe(observer: TorreRixAuditObserver) {
        // Duplicates are kept, so an observer added twice is called twice; remove drops one copy.
        observers.add(observer)
    }

    @JvmStatic
    fun unsubscribe(observer: TorreRixAuditObserver) {
        observers.remove(observer)
    }
}
