/*
 * Embeds the recipes Compose screen in a Fragment that needs no arguments. onCreateView returns
 * the ComposeView made by wdtzsComposeView, whose content passes a navigation callback to
 * WdtzsRecipesScreen. The lifecycle overrides below keep one order: super first, then the matching
 * FragmentTrackHelper call.
 */
package com.torrerix.wdtzs.ui.recipes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WdtzsRecipesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return requireContext().wdtzsComposeView {
            // Keying remember on this fragment keeps one callback instance across recompositions.
            // The key string goes to navigateWdtzs as the title.
            val onNavigate = remember(this@WdtzsRecipesFragment) {
                { frag: Fragment, key: String -> navigateWdtzs(frag, title = key) }
            }
            WdtzsRecipesScreen(onNavigate = onNavigate)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * The tracker receives the created view and saved state only after super has finished setting
     * up the view.
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Suppresses the deprecation warning for setUserVisibleHint, which is overridden only to pass
     * the hint on to the tracker.
     */
    @Suppress("DEPRECATION")
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
