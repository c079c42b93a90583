/*
 * Shows the home screen in a Compose view and hands each navigation request from it, a target
 * fragment plus a title, to navigateWdtzs called on this fragment, so the host handles the move.
 */
package com.torrerix.wdtzs.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView

class WdtzsHomeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView =
        wdtzsComposeView(requireContext()) {
            WdtzsHomeScreen(
                { fragment, title ->
                    this@WdtzsHomeFragment.navigateWdtzs(fragment, title = title)
                },
            )
        }
}
