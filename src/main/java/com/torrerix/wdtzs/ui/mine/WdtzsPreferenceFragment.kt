/*
 * Shows the preference screen as Compose content and mirrors the fragment's lifecycle and
 * visibility events to the Sensors Data FragmentTrackHelper. Every tracked override calls the
 * superclass before the helper, so reporting is added after the fragment's own handling rather
 * than replacing it.
 */
package com.torrerix.wdtzs.ui.mine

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
 * 偏好设置页面。
 */
class WdtzsPreferenceFragment : Fragment() {
    /**
     * WdtzsPreferenceScreen is called with no arguments, so this fragment passes no navigation or
     * refresh callbacks, unlike the Mine fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = wdtzsComposeView(requireContext()) { WdtzsPreferenceScreen() }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Reports the pause after the fragment's own handling; onResume below mirrors it for the
     * resume.
     */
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
     * Deprecated hook still overridden so visibility set through it also reaches the tracker.
     */
    @SensorsDataInstrumented
    @Deprecated("Deprecated in Fragment")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
