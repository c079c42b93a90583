/*
 * Shows the scale recipe mix tool as a Compose screen inside a fragment and reports the fragment's
 * lifecycle changes to the Sensors Data tracking helper. onCreateView builds the whole view from
 * WdtzsScaleRecipeScreen through wdtzsComposeView, so no XML layout is inflated and the inflater
 * and container go unused. Each tracking override calls super first and then hands the same
 * arguments to FragmentTrackHelper.
 */
package com.torrerix.wdtzs.ui.mix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.wdtzsComposeView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Hosts the scale recipe mix tool, [WdtzsScaleRecipeScreen].
 */
class WdtzsScaleRecipeFragment : Fragment() {
    /**
     * requireContext throws IllegalStateException if the fragment is not attached; the framework
     * calls onCreateView only after attachment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = requireContext().wdtzsComposeView {
        WdtzsScaleRecipeScreen()
    }

    /**
     * Runs on show or hide transactions, not on add or replace, so the helper sees the hidden flag
     * only for those.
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

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
