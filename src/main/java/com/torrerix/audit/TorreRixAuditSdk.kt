/*
 * One lazily made, thread-safe instance wraps the activity in a WeakReference. Setting null drops
 * the reference, and a read gives null once the activity has been collected.
 */
package com.torrerix.audit

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * Process-wide entry of the audit SDK. It holds the activity the SDK currently works with, which
 * the SDK's own set-up assigns; until then it is null.
 */
class TorreRixAuditSdk private constructor() {

    private var activityRef: WeakReference<Activity>? = null

    /**
     * Kept weakly, so a finished activity is not held alive by the SDK.
     */
    var activity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    companion object {
        val instance: TorreRixAuditSdk by lazy { TorreRixAuditSdk() }
    }
}
