package com.torrerix.wdtzs.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView

class WdtzsMissingSeasoningFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView =
        wdtzsComposeView(requireContext()) {
            // The screen passes back a fragment and title to open. Navigation runs through this
            // fragment because the composable cannot reach the fragment manager.
            WdtzsMissingSeasoningScreen(
                { fragment, title ->
                    this@WdtzsMissingSeasoningFragment.navigateWdtzs(fragment, title = title)
                },
            )
        }
}
