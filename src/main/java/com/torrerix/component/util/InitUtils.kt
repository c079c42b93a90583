/*
 * Stores the application context in the static context fields of FileReadUtils, SizeUtils and
 * DatabaseProvider; it is deprecated in favor of the global application extension property.
 */
package com.torrerix.component.util

import android.content.Context

import com.torrerix.component.database.DatabaseProvider

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

@Deprecated("该类已弃用，请使用全局扩展属性 application 代替", ReplaceWith("com.torrerix.component.providers.application"), DeprecationLevel.WARNING)
object InitUtils {

    @Deprecated("该类已弃用，请使用全局扩展属性 application 代替", ReplaceWith("com.torrerix.component.providers.application"), DeprecationLevel.WARNING)
    fun initAll(context: Context) {
        // Passing applicationContext, not the given context, keeps these static fields from
        // holding an Activity.
        FileReadUtils.context = context.applicationContext
        SizeUtils.INSTANCE.applicationContext = context.applicationContext
        DatabaseProvider.context = context.applicationContext
    }
}
