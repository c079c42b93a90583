/*
 * Shows the notebook screen as Compose content and routes its navigation requests through
 * navigateWdtzs on this fragment. The lifecycle and visibility overrides each call the superclass
 * first and then report the same event to the Sensors Data FragmentTrackHelper, so hidden, paused,
 * resumed and view-created events reach the tracker.
 */
package com.torrerix.wdtzs.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.wdtzsComposeView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WdtzsNotebookFragment : Fragment() {
    /**
     * The view is built only from Compose; the inflater, container and saved state passed in are
     * not read here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = wdtzsComposeView(requireContext()) {
        // The screen's source and target are handed to navigateWdtzs on this fragment, with target
        // passed as the title.
        WdtzsNotebookScreen(onNavigate = { from, target -> this@WdtzsNotebookFragment.navigateWdtzs(from, title = target) })
    }

    /**
     * Reports each hidden or shown switch on this fragment to the tracker after the superclass has
     * updated its own state.
     */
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

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Deprecated hook still overridden so visibility set through it is tracked too.
     */
    @SensorsDataInstrumented
    @Deprecated("Deprecated in Fragment")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
