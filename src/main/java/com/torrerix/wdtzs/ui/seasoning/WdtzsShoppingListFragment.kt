package com.torrerix.wdtzs.ui.seasoning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.wdtzsComposeView

/**
 * 购物清单页，页面内容由 Compose 承载。
 */
class WdtzsShoppingListFragment : Fragment() {

    /**
     * The view shows WdtzsShoppingListScreen. The inflater, container and saved state are not
     * used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = wdtzsComposeView(requireContext()) { WdtzsShoppingListScreen() }
}
