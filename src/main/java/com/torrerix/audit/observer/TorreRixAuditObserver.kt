/*
 * Callback for audit events, receiving each event's type and data strings.
 */
package com.torrerix.audit.observer

interface TorreRixAuditObserver {
    fun onChange(type: String, data: String)
}
