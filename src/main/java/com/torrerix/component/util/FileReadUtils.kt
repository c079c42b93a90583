/*
 * Keeps one Context shared by the whole process; it must be assigned before the first read, or
 * reading it throws.
 */
package com.torrerix.component.util

import android.content.Context

/**
 * Holder of the application context that file reading uses; InitUtils sets it.
 */
object FileReadUtils {
    lateinit var context: Context
}
