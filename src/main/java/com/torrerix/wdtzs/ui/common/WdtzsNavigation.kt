/*
 * Helpers for moving between subpages inside a host fragment and between tabs of an entry
 * fragment. Subpage calls climb the parent-fragment chain to the nearest WdtzsHostFragment, wrap
 * the target in a shell fragment and replace the host's content container through the host's child
 * FragmentManager, recording each step on that manager's back stack. The back helpers pop that
 * same stack and return true only when it had entries. Tab switching first writes the request into
 * the shared WdtzsTabRequest object, then asks the nearest entry fragment to select the tab.
 */
package com.torrerix.wdtzs.ui.common

import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.WdtzsEntryFragment
import com.torrerix.wdtzs.theme.WdtzsColors

/**
 * 通用子页顶部栏：标题 + 左侧返回按钮。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WdtzsSubpageTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = {
            Text(text = title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleMedium)
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The back arrow is drawn as text; clicking it only runs the caller's onBack.
                Text(text = "←", color = WdtzsColors.ink, fontSize = 18.sp)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = WdtzsColors.paper,
            titleContentColor = WdtzsColors.ink
        )
    )
}

/** 为子页跳转设置统一的进出场动画，返回同一事务以便链式调用。 */
fun FragmentTransaction.applyWdtzsSubpageAnimations(): FragmentTransaction {
    // The order is enter, exit, popEnter, popExit, so a popped subpage slides out to the right;
    // set before replace so the animations apply to it.
    setCustomAnimations(
        R.anim.wdtzs_slide_in_right,
        R.anim.wdtzs_fade_out,
        R.anim.wdtzs_fade_in,
        R.anim.wdtzs_slide_out_right
    )
    return this
}

/** 沿父 Fragment 链（含自身）向上查找 [WdtzsHostFragment]，找不到返回 null。 */
fun Fragment.findWdtzsHost(): WdtzsHostFragment? {
    // The search starts at the receiver, so a host calling this finds itself; it ends at a
    // top-level fragment whose parentFragment is null.
    var f: Fragment? = this
    while (f != null) {
        if (f is WdtzsHostFragment) {
            return f
        }
        f = f.parentFragment
    }
    return null
}

/**
 * 在 [WdtzsHostFragment] 内发起子页跳转；子页通过 [WdtzsSubpageShellFragment] 包装。
 */
fun Fragment.navigateWdtzs(fragment: Fragment, backStackName: String? = null, title: String? = null) {
    val host = findWdtzsHost()
        ?: throw IllegalStateException("navigateWdtzs must be called from inside WdtzsHostFragment")
    val shell = WdtzsSubpageShellFragment.newInstance(fragment, title)
    // Uses the host's child manager rather than the caller's, so the back-stack entry belongs to
    // the host even when called from deep inside a subpage; commit runs asynchronously.
    host.childFragmentManager.beginTransaction()
        .applyWdtzsSubpageAnimations()
        .replace(R.id.layout_wdtzs_host_content, shell)
        .addToBackStack(backStackName)
        .commit()
}

/**
 * 在 [WdtzsHostFragment] 内"替换当前页"。
 *
 * 实现：若 host 的 child FragmentManager 回退栈不空，先立即弹掉栈顶一级，再压入新页。
 */
fun Fragment.navigateWdtzsReplaceCurrent(fragment: Fragment, title: String? = null) {
    val host = findWdtzsHost()
        ?: throw IllegalStateException("navigateWdtzsReplaceCurrent must be called from inside WdtzsHostFragment")
    val hostFm = host.childFragmentManager
    if (hostFm.backStackEntryCount > 0) {
        // The pop runs synchronously so the current page is gone before the new one is pushed:
        // depth 2 becomes 1 and then 2 again, while an empty stack goes from 0 to 1.
        hostFm.popBackStackImmediate()
    }
    val shell = WdtzsSubpageShellFragment.newInstance(fragment, title)
    hostFm.beginTransaction()
        .applyWdtzsSubpageAnimations()
        .replace(R.id.layout_wdtzs_host_content, shell)
        .addToBackStack(null)
        .commit()
}

/** 子页内的"返回"动作：若 host 的 childFragmentManager 栈不空则弹栈，否则不动作。 */
fun Fragment.popBackWdtzs(): Boolean {
    val host = findWdtzsHost() ?: return false
    val hostFm = host.childFragmentManager
    return if (hostFm.backStackEntryCount > 0) {
        // The pop is queued, not immediate; true means a pop was requested.
        hostFm.popBackStack()
        true
    } else false
}

/** 弹出 host content 区所有子页面，回到根 Tab。 */
fun Fragment.popBackWdtzsToRoot(): Boolean {
    val host = findWdtzsHost() ?: return false
    val hostFm = host.childFragmentManager
    return if (hostFm.backStackEntryCount > 0) {
        // A null name with the inclusive flag pops every entry, e.g. depth 3 to 0, leaving the
        // root content.
        hostFm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        true
    } else false
}

/**
 * 跨 Tab 切换：先在 [WdtzsTabRequest] 中记下目标 tabId 与 openMixUniversal 标记，
 * 再沿父 Fragment 链找到 [WdtzsEntryFragment] 并切到目标 Tab；找不到时只保留记下的请求。
 *
 * @param tabId 目标 Tab
 * @param openMixUniversal 随切换请求一并记下的标记
 */
fun Fragment.switchWdtzsTab(tabId: Int, openMixUniversal: Boolean = false) {
    // The request is stored before the search, so it survives even when no entry fragment is
    // found.
    WdtzsTabRequest.tabId = tabId
    WdtzsTabRequest.openMixUniversal = openMixUniversal
    var f: Fragment? = this
    while (f != null) {
        if (f is WdtzsEntryFragment) {
            f.selectTab(tabId)
            return
        }
        f = f.parentFragment
    }
}

/**
 * 从任意 View 触发"切 Tab"。
 * 内部：找到 View 所属的 Fragment，委托 [switchWdtzsTab]；找不到时不动作。
 * @param view 所属 Fragment 内任一视图
 */
fun switchWdtzsTabFromView(view: View, tabId: Int, openMixUniversal: Boolean = false) {
    // findFragment throws IllegalStateException when the view belongs to no fragment; that case is
    // treated as not found.
    val frag = try {
        FragmentManager.findFragment<Fragment>(view)
    } catch (_: IllegalStateException) {
        null
    } ?: return
    frag.switchWdtzsTab(tabId, openMixUniversal)
}
