/*
 * Registry that maps widget type names to the fully qualified class names of stacked views, filled
 * once when the object is first accessed. Module configs are loaded by reflection first, then the
 * built-in views are added, so a built-in entry replaces any module entry with the same key.
 */
package com.torrerix.component.jsonview.consts

import com.blankj.utilcode.util.ReflectUtils
import com.torrerix.component.base.InterStackWidgetConfig
import com.torrerix.component.view.ChestCrashView
import com.torrerix.component.view.CustomerServiceView
import com.torrerix.component.view.FloatingRedPacketView
import com.torrerix.component.view.TopPayoutsView
import com.torrerix.component.view.WxAnimatorView

/**
 * 堆叠式View 配置类
 */
object StackWidgetConfig {
    private val stackWidgetMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Order matters: module entries go in before the built-ins below and can be overwritten by
     * them.
     */
    init {
        // 先加载各模块的配置
        getModuleStackWidget()
        //宝箱撞击
        stackWidgetMap[WidgetType.CHEST_CRASH_VIEW.value] = ChestCrashView::class.java.canonicalName!!

        //红包悬浮球
        stackWidgetMap[WidgetType.FLOATING_RED_PACKET_VIEW.value] = FloatingRedPacketView::class.java.canonicalName!!

        stackWidgetMap[WidgetType.TOP_PAYOUTS_VIEW.value] = TopPayoutsView::class.java.canonicalName!!

        //悬浮客服
        stackWidgetMap[WidgetType.CUSTOMER_SERVICE_VIEW.value] = CustomerServiceView::class.java.canonicalName!!

        //微信动画
        stackWidgetMap[WidgetType.WX_ANIMATOR_VIEW.value] = WxAnimatorView::class.java.canonicalName!!
    }

    private fun getModuleStackWidget() {
        for (type in ModuleType.values()) {
            try {
                // Any module class that cannot be created or cast is logged and skipped, so the
                // remaining modules still register.
                val instance = ReflectUtils.reflect(type.value).newInstance()
                val obj = instance.get<Any>()
                val interWidget = obj as InterStackWidgetConfig
                interWidget.init(stackWidgetMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null for any name that neither a module nor the built-ins registered.
     */
    fun getStackWidgetClass(widgetName: String): String? {
        return stackWidgetMap[widgetName]
    }

}
