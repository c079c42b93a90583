/*
 * Hosts the mix result screen in a fragment: onCreateView wraps WdtzsMixResultScreen in a
 * ComposeView and gives it two callbacks, one that navigates onward with a title and one that runs
 * after saving to pop back to the root. Each lifecycle override below calls the base Fragment
 * method and then forwards the event to FragmentTrackHelper, so analytics receives pauses,
 * resumes, visibility changes and view creation for this page.
 */
package com.torrerix.wdtzs.ui.mix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.popBackWdtzsToRoot
import com.torrerix.wdtzs.ui.common.wdtzsComposeView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WdtzsMixResultFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The context comes from requireContext, which throws when the fragment is detached; it is
        // attached while onCreateView runs.
        val context = requireContext()
        return kotlin.run {
            wdtzsComposeView(context = context) {
                // Both callbacks name this fragment explicitly. navigateWdtzs is called on it with
                // the route and title, and popBackWdtzsToRoot is called on it to pop back to the
                // toolbox.
                WdtzsMixResultScreen(
    onNavigate = { route, arg -> this@WdtzsMixResultFragment.navigateWdtzs(route, title = arg) },
    onSavedAndExit = { this@WdtzsMixResultFragment.popBackWdtzsToRoot() }
)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * super.onPause runs first so the base Fragment finishes its pause before the helper is told.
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

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
