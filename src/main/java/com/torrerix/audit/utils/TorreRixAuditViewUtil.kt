/*
 * Turns off layout-bounds debug drawing for a view's window by using reflection on private View
 * internals. The work is posted to the view's message queue, so it runs later on the UI thread. It
 * reads the view's mAttachInfo object, finds the nested class whose name contains "AttachInfo",
 * and sets its mDebugLayout field to false on that object. Any reflection error is printed and
 * ignored.
 */
package com.torrerix.audit.utils

import android.view.View

/**
 * View相关工具
 */
object TorreRixAuditViewUtil {

    // 通过反射关闭 AttachInfo 的 mDebugLayout（布局边界显示）
    fun cancelDebugLayout(view: View) {
        view.post {
            try {
                val mAttachInfoField = View::class.java.getDeclaredField("mAttachInfo");
                mAttachInfoField.isAccessible = true;
                // If the view is not attached, this is null. The set below then throws, and the
                // catch absorbs it.
                val mAttachInfo = mAttachInfoField.get(view);

                var viewClazz: Class<*>? = null
                var i = 0
                val onClazz = View::class.java.declaredClasses
                val outerCount = onClazz.size - 1
                // Every nested class is checked, and the last name that matches wins.
                while (i <= outerCount) {
                    val an = onClazz[i]
                    val anonymousClassName = an.name
                    if (anonymousClassName.contains("AttachInfo")) {
                        viewClazz = an
                    }
                    i++
                }

                // If no matching nested class is found, it returns quietly without changing
                // anything.
                if (viewClazz == null) return@post

                val mDebugLayoutField = viewClazz.getDeclaredField("mDebugLayout");
                mDebugLayoutField.isAccessible = true;
                mDebugLayoutField.set(mAttachInfo, false);

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
