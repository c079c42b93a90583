/*
 * Shared helpers for the app's Compose screens. They build a themed ComposeView for fragments, in
 * plain and receiver form, and show a short toast. They also pick a color for a recipe's usage
 * text, make a one-character badge for a failure reason, and run an action with a toast fallback.
 * wdtzsLaunchOrToast reports failure through showWdtzsToast, so it too has to be called on the
 * main thread.
 */
package com.torrerix.wdtzs.ui.common

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.theme.WdtzsTheme

/**
 * 创建套好 [WdtzsTheme] 的 ComposeView，供 Fragment.onCreateView 直接返回。
 * 组合随 View 树的 Lifecycle（即 Fragment 的 view 生命周期）销毁而释放。
 */
fun wdtzsComposeView(context: Context, content: @Composable () -> Unit): ComposeView =
    ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { WdtzsTheme(content) }
    }

/** [wdtzsComposeView] 的扩展写法：`requireContext().wdtzsComposeView { ... }`。 */
// A distinct JVM name: both forms would otherwise compile to wdtzsComposeView(Context, Function2).
@JvmName("wdtzsComposeViewOn")
fun Context.wdtzsComposeView(content: @Composable () -> Unit): ComposeView = wdtzsComposeView(this, content)

/** 短时 Toast 提示；须在主线程调用。 */
fun showWdtzsToast(context: Context, @StringRes resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

/** 按用途给配方卡的"杯子"着色；含关键字即匹配，如"凉拌"与"凉拌汁"同色，未知用途为灰。 */
fun recipeCupColor(usageType: String): Color = when {
    // Branches are tried top to bottom and the first keyword found wins, so text holding two
    // keywords takes the earlier one. For example, "海鲜拌面" contains 拌面, which is checked before 海鲜,
    // so it gets alertBadgeText rather than herb.
    usageType.contains("凉拌") -> WdtzsColors.herb
    usageType.contains("火锅") -> WdtzsColors.primary
    usageType.contains("烧烤") -> WdtzsColors.ginger
    usageType.contains("腌") -> WdtzsColors.soy
    usageType.contains("拌面") -> WdtzsColors.alertBadgeText
    usageType.contains("拌饭") -> WdtzsColors.primaryDark
    usageType.contains("海鲜") -> WdtzsColors.herb
    usageType.contains("饺子") -> WdtzsColors.ink
    else -> WdtzsColors.muted
}

/**
 * 失败原因的单字角标：原因多为补救规则的问题类型，去掉"太""发"前缀后取首字，
 * 如"太咸"→"咸"、"发苦"→"苦"、"蒜味过重"→"蒜"；空原因显示"败"。
 */
fun failureBadgeText(reason: String): String =
    reason.trim().removePrefix("太").removePrefix("发").take(1).ifEmpty { "败" }

/** 执行外部跳转等动作；抛出异常（如监听器未注册时的 `!!`）时改为提示"暂不可用"。 */
fun wdtzsLaunchOrToast(context: Context, block: () -> Unit) {
    // Only Exception is caught, so an Error still propagates. A caught exception is discarded, and
    // every failure shows the same unavailable message.
    try {
        block()
    } catch (e: Exception) {
        showWdtzsToast(context, R.string.wdtzs_action_unavailable)
    }
}
