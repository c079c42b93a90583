/*
 * Reading context before it is set throws UninitializedPropertyAccessException.
 */
package com.torrerix.component.database

import android.content.Context

/**
 * Holder of the application context that database access uses; InitUtils sets it.
 */
object DatabaseProvider {
    lateinit var context: Context
}
