/*
 * Shows the today-recommend screen for one recipe id. newInstance stores the id in the fragment
 * arguments, and onCreateView reads it back and hands it to the screen with a callback that calls
 * navigateWdtzs.
 */
package com.torrerix.wdtzs.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView

class WdtzsTodayRecommendFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return requireContext().wdtzsComposeView {
            // requireArguments throws if no arguments were set; a bundle without this key gives an
            // empty id.
            val recipeId = requireArguments().getString("wdtzs_recipe_id") ?: ""
            WdtzsTodayRecommendScreen(
                recipeId = recipeId,
                onNavigate = { target, title -> navigateWdtzs(target, title = title) }
            )
        }
    }

    companion object {
        fun newInstance(recipeId: String): WdtzsTodayRecommendFragment =
            WdtzsTodayRecommendFragment().apply {
                // This key must match the one read in onCreateView.
                arguments = bundleOf("wdtzs_recipe_id" to recipeId)
            }
    }
}
