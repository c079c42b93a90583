/*
 * Hosts the seasoning-generate screen in a fragment and feeds its lifecycle events to
 * FragmentTrackHelper for analytics. The Compose content comes from wdtzsComposeView, and the
 * screen's onNavigate callback is bridged to navigateWdtzs. Every lifecycle override keeps the
 * platform behaviour by calling super before it reports the event.
 */
package com.torrerix.wdtzs.ui.seasoning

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

class WdtzsSeasoningGenerateFragment : Fragment() {
    /**
     * The inflater, container and saved state are not used, because the view is built entirely by
     * wdtzsComposeView with the fragment's required context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return wdtzsComposeView(requireContext()) {
            // The target fragment and the title string from the screen are passed unchanged to
            // navigateWdtzs as its fragment and title.
            WdtzsSeasoningGenerateScreen(onNavigate = { f: Fragment, t: String -> navigateWdtzs(f, title = t) })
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
