package com.torrerix.wdtzs.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView

class WdtzsRecentRecipesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The screen only reports the target and title. This fragment performs the navigation by
        // passing both straight to navigateWdtzs.
        return requireContext().wdtzsComposeView {
            WdtzsRecentRecipesScreen(
                onNavigate = { target, title -> navigateWdtzs(target, title = title) }
            )
        }
    }
}
