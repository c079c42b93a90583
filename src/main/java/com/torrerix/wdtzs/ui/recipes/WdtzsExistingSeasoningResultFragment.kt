/*
 * Shows the existing seasoning result screen and opens whatever fragment the screen asks for
 * through navigateWdtzs, passing the title the screen supplies. Data flows from the screen's
 * onNavigate call, carrying a fragment and a title string, to the remembered lambda and on to the
 * navigation helper. The view is built by wdtzsComposeView rather than inflated. Lifecycle and
 * visibility overrides forward to FragmentTrackHelper after their super calls.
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

class WdtzsExistingSeasoningResultFragment : Fragment() {
    /**
     * requireContext fails with IllegalStateException when the fragment is detached, which cannot
     * happen while the framework is creating its view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = requireContext().wdtzsComposeView {
        // Remembered so recompositions pass the screen the same callback instance. The labeled
        // this keeps navigation on this fragment, and t is passed as the page title.
        val onRecipe = remember(this) {
            { f: Fragment, t: String -> this@WdtzsExistingSeasoningResultFragment.navigateWdtzs(f, title = t) }
        }
        // Navigation here uses navigateWdtzs, while the universal mix fragment uses
        // navigateWdtzsReplaceCurrent with the same fragment and title pair.
        WdtzsExistingSeasoningResultScreen(onNavigate = onRecipe)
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
     * The view is the ComposeView from onCreateView, passed with the saved state to the helper.
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
