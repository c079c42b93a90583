/*
 * Throttles clicks on several views by calling one SingleClick-marked method of target. On each
 * click the shared listener finds target's declared methods by reflection and uses the first
 * annotated one. It skips the call when less than that annotation's interval has passed since the
 * view's last call, whose time it keeps in the view's tag under the view's id.
 */
package com.torrerix.component.annotation

import android.view.View

object ClickUtils {
    /**
     * Milliseconds; used only when the annotation reads as null.
     */
    private const val DEFAULT_INTERVAL: Long = 1000
    /**
     * 获取包含被[SingleClick] 标记的方法，从而在方法中执行点击事件
     * @param views View
     * @param target Any
     */
    fun setOnClickListenerWithAnnotation(vararg views: View, target: Any) {
        val onClick = View.OnClickListener { view ->
            val methods = target.javaClass.declaredMethods
            for (method in methods) {
                if (method.isAnnotationPresent(SingleClick::class.java)) {
                    val singleClick = method.getAnnotation(SingleClick::class.java)
                    val interval: Long = singleClick?.interval ?: DEFAULT_INTERVAL
                    if (!method.isAccessible) {
                        method.isAccessible = true
                    }
                    val currentTimeMillis = System.currentTimeMillis()
                    val lastInvokeTime = view.getTag(view.id) as? Long
                    // A missing tag counts as 0. For example, with interval 1000 and a last call
                    // at 5000, a click at 5800 is dropped and one at 6000 runs.
                    if (currentTimeMillis - (lastInvokeTime ?: 0L) >= interval) {
                        // Called with no arguments, so the annotated method must take no
                        // parameters or reflection throws.
                        method.invoke(target)
                        view.setTag(view.id, System.currentTimeMillis())
                    }
                    // Only the first annotated method found is considered, whether or not it ran.
                    break
                }
            }
        }
        for (view in views) {
            view.setOnClickListener(onClick)
        }
    }
}
