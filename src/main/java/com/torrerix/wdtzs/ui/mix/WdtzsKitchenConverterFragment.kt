/*
 * Hosts the kitchen converter screen as a fragment: onCreateView builds a ComposeView around
 * WdtzsKitchenConverterScreen, and each lifecycle override calls the base Fragment method first
 * and then passes the same event to the Sensors Analytics FragmentTrackHelper. Unlike the other
 * fragments in this package, this one gives its screen no navigation callback.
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

class WdtzsKitchenConverterFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // requireContext throws IllegalStateException when the fragment is not attached; during
        // onCreateView it is attached, so a context is available.
        val context = requireContext()
        return kotlin.run {
            wdtzsComposeView(context = context) {
                WdtzsKitchenConverterScreen()
            }
        }
    }

    /**
     * Each tracked override calls super before the helper, so the fragment's own state change is
     * complete before the event is reported.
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
