/*
 * Hosts a five-tab bottom navigation screen and swaps a fresh host fragment into the content
 * container whenever a tab is selected. The selected tab id is kept in currentTabId, saved into
 * the instance state bundle and selected again when the view is recreated. While the view exists,
 * a coroutine polls repository reminders every ten seconds. A back callback first pops the current
 * tab's own child back stack and only lets Back reach the activity once that stack is empty.
 */
package com.torrerix.wdtzs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.pollReminders
import com.torrerix.wdtzs.databinding.WdtzsFragmentEntryBinding
import com.torrerix.wdtzs.ui.common.WdtzsHostFragment
import com.torrerix.wdtzs.ui.home.WdtzsHomeHostFragment
import com.torrerix.wdtzs.ui.mine.WdtzsMineHostFragment
import com.torrerix.wdtzs.ui.mix.WdtzsMixHostFragment
import com.torrerix.wdtzs.ui.recipes.WdtzsRecipesHostFragment
import com.torrerix.wdtzs.ui.seasoning.WdtzsSeasoningHostFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 入口 Fragment。
 *
 * 负责承载底部导航栏（5个Tab）并管理各 Tab 之间的切换。
 */
open class WdtzsEntryFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * selectTab must only be called while the view exists.
     */
    private var _binding: WdtzsFragmentEntryBinding? = null
    private val binding: WdtzsFragmentEntryBinding
        get() = _binding!!

    /** 当前选中的 Tab ID，用于 Activity 重建后恢复 */
    private var currentTabId: Int = R.id.nav_wdtzs_home

    companion object {
        /**
         * Bundle key for currentTabId; restoring falls back to the home tab when the key is
         * absent.
         */
        private const val KEY_TAB = "wdtzs_current_tab"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WdtzsFragmentEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding
        // destroyed views.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTabId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化提醒轮询，每 10 秒一次
        val repository = WdtzsRepository
        repository.init(requireContext().applicationContext)
        // Runs in the view's lifecycle scope, so the loop ends when the view is destroyed:
        // isActive turns false and delay is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                repository.pollReminders(requireContext().applicationContext)
                // One poll per 10,000 ms, which is six calls a minute while the view exists.
                delay(10_000L)
            }
        }

        binding.bnvWdtzsBottomNav.setOnNavigationItemSelectedListener { item ->
            currentTabId = item.itemId
            // Ids outside the five tabs return false, so that item is not shown as selected and
            // the content stays unchanged.
            val fragment: WdtzsHostFragment = when (item.itemId) {
                R.id.nav_wdtzs_home -> WdtzsHomeHostFragment()
                R.id.nav_wdtzs_recipes -> WdtzsRecipesHostFragment()
                R.id.nav_wdtzs_mix -> WdtzsMixHostFragment()
                R.id.nav_wdtzs_seasoning -> WdtzsSeasoningHostFragment()
                R.id.nav_wdtzs_mine -> WdtzsMineHostFragment()
                else -> return@setOnNavigationItemSelectedListener false
            }
            // Each selection builds a new host instance, so the previous tab's child back stack is
            // discarded by the replace.
            showTab(fragment)
            true
        }

        // 设置子级回退处理以实现栈内弹出：子页面在当前 Tab 容器的 childFragmentManager 中
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val hostFm = childFragmentManager
                    .findFragmentById(binding.layoutWdtzsFragmentContent.id)?.childFragmentManager
                // Looks up whichever host fragment currently fills the content container and
                // checks its child back stack, not this fragment's.
                if (hostFm != null && hostFm.backStackEntryCount > 0) {
                    hostFm.popBackStack()
                } else {
                    // No subpage open: step aside so Back reaches the activity.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Assigning selectedItemId goes through the navigation listener, so the first tab is
        // created by the same path as a user tap.
        if (savedInstanceState == null) {
            // 首次进入，显示首页
            binding.bnvWdtzsBottomNav.selectedItemId = currentTabId
        } else {
            // 从 savedInstanceState 恢复选中的 Tab
            currentTabId = savedInstanceState.getInt(KEY_TAB, R.id.nav_wdtzs_home)
            binding.bnvWdtzsBottomNav.selectedItemId = currentTabId
        }

        // 处理底部导航栏的窗口插入（导航栏区域的 padding）
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Keeps the existing left, top and right padding and replaces only the bottom with the
            // navigation bar height.
            binding.bnvWdtzsBottomNav.setPadding(
                binding.bnvWdtzsBottomNav.paddingLeft,
                binding.bnvWdtzsBottomNav.paddingTop,
                binding.bnvWdtzsBottomNav.paddingRight,
                navBarInsets.bottom
            )
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }
    }

    /**
     * 将 [fragment] 显示到主内容区域。
     */
    private fun showTab(fragment: WdtzsHostFragment) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.wdtzs_fade_in, R.anim.wdtzs_fade_out)
            .replace(binding.layoutWdtzsFragmentContent.id, fragment)
            .commit()
    }

    /**
     * 从外部以编程方式切换底部 Tab。
     */
    fun selectTab(currentTabId: Int) {
        // Assigning selectedItemId goes through the navigation listener, which replaces the
        // content with the new tab.
        this.currentTabId = currentTabId
        binding.bnvWdtzsBottomNav.selectedItemId = currentTabId
    }
}
