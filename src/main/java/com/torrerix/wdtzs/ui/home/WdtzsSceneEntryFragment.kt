/*
 * Hosts the scene entry screen in a Compose view built from the fragment's context. The screen
 * only reports a target and title, and this fragment passes both straight to navigateWdtzs.
 */
package com.torrerix.wdtzs.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView

class WdtzsSceneEntryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return requireContext().wdtzsComposeView {
            WdtzsSceneEntryScreen(
                onNavigate = { target, title -> navigateWdtzs(target, title = title) }
            )
        }
    }
}
