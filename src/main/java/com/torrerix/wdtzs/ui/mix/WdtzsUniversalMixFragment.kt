/*
 * Shows the universal mix screen in a Compose view and turns its navigation requests into fragment
 * navigation. Control runs from a user choice in WdtzsUniversalMixScreen, which calls onNavigate
 * with a target fragment and a title, through the remembered lambda to navigateWdtzsReplaceCurrent
 * called on this fragment. The other overrides report lifecycle changes to FragmentTrackHelper
 * after their super calls.
 */
package com.torrerix.wdtzs.ui.mix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.ui.common.navigateWdtzsReplaceCurrent
import com.torrerix.wdtzs.ui.common.wdtzsComposeView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Hosts the universal mix screen. The screen picks the target fragment and title, and this fragment
 * performs the navigation.
 */
class WdtzsUniversalMixFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = requireContext().wdtzsComposeView {
        // remember keyed on this builds the lambda once per key, so recompositions pass the screen
        // the same callback; the labeled this makes the navigation call target this fragment and
        // not some other receiver in scope.
        val onRecipe = remember(this) {
            { f: Fragment, t: String -> this@WdtzsUniversalMixFragment.navigateWdtzsReplaceCurrent(f, t) }
        }
        // f and t are passed positionally, so the helper must keep the fragment first and the
        // title second.
        WdtzsUniversalMixScreen(onNavigate = onRecipe)
    }

    /**
     * Tracking overrides call super before the helper so the base class runs its handling first.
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
