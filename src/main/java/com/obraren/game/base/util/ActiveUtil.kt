/*
 * Drives an optional SDK class purely through reflection, so the app builds and runs whether or
 * not that class is on the classpath. Each public call looks the class up by name, then calls its
 * static getInstance and invokes a named method on the result. Lookup and invocation failures are
 * printed and swallowed, so callers get a no-op or false instead of an exception.
 */
package com.obraren.game.base.util

import android.content.Context
import me.weishu.reflection.Reflection

object ActiveUtil {

    /**
     * Returns null instead of throwing when the class is absent, and that null is what turns every
     * caller below into a no-op.
     */
    private fun findActiveSdk(): Class<*>? {
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName("com.yugu.active.YuGuActiveSdk")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return clazz
    }

    private fun getInstance(clazz: Class<*>): Any? {
        var sdk: Any? = null
        try {
            // Invoking with a null receiver requires getInstance to be static; a missing method or
            // any other failure yields null.
            sdk = clazz.getMethod("getInstance").invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sdk
    }

    fun unseal(context: Context?) {
        Reflection.unseal(context)
    }

    fun hasActiveSdk(): Boolean {
        try {
            if (findActiveSdk() != null) {
                return true
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 驻留active_sdk
     */
    fun initActiveSdk(context: Context, unResident: Boolean) {
        findActiveSdk()?.let {
            try {
                val sdk = getInstance(it)
                if (unResident) { //取消长驻
                    it.getMethod("unResident").invoke(sdk)
                } else {  //开启长驻
                    it.getMethod("resident", Context::class.java)
                        .invoke(sdk, context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 是否是被active_sdk拉活
     */
    fun isActiveBySdk(): Boolean {
        findActiveSdk()?.let {
            try {
                val sdk = getInstance(it)
                // The cast expects a boolean result; a null or any other type lands in the catch,
                // and the method then returns false.
                val result = it.getMethod("isLaunchFromSdk").invoke(sdk) as Boolean
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }
}
