package com.torrerix.wdtzs.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.databinding.WdtzsFragmentHostBinding

/**
 * 单个 Tab 的容器：根页面放在 layout_wdtzs_host_content 中，
 * navigateWdtzs 压入的子页面进入本 Fragment 的 childFragmentManager 回退栈。
 */
abstract class WdtzsHostFragment : Fragment() {

    /** 本 Tab 的根页面。 */
    protected abstract fun createRootFragment(): Fragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = WdtzsFragmentHostBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the root and the subpage stack.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.layout_wdtzs_host_content, createRootFragment())
                .commit()
        }
    }
}
