/*
 * Hosts the mix screen in a fragment: onCreateView wraps WdtzsMixScreen in a ComposeView and
 * routes its navigation requests through navigateWdtzs on this fragment. The five lifecycle
 * overrides after it each run the base Fragment behaviour first and then report the same event,
 * with the fragment itself, to FragmentTrackHelper for analytics page tracking.
 */
package com.torrerix.wdtzs.ui.mix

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

class WdtzsMixFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // requireContext throws if the fragment is detached; onCreateView runs while it is
        // attached, so this call succeeds.
        val context = requireContext()
        // kotlin.run only returns the ComposeView built by its block; the code uses no scope it
        // adds.
        return kotlin.run {
            wdtzsComposeView(context = context) {
                // The qualified this@WdtzsMixFragment ties navigation to this fragment rather than
                // to any receiver in scope inside the composable lambda. The argument is forwarded
                // as the page title.
                WdtzsMixScreen(
    onNavigate = { route, arg -> this@WdtzsMixFragment.navigateWdtzs(route, title = arg) }
)
            }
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
     * The helper receives the same view that onCreateView returned, together with the saved state,
     * after the base class has handled them.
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
