/*
 * Hosts the Mine screen in Compose and turns its expiry-reminder switch into a stored preference,
 * asking for the notification permission where the system requires it. A counter kept in
 * composition is passed as reloadKey and bumped after each refresh, toggle or permission answer.
 * The permission answer arrives in a separate launcher callback, which reaches that counter only
 * through the onPermissionResolved field that onCreateView fills in. Lifecycle and visibility
 * overrides report to the Sensors Data tracking helper after calling the superclass.
 */
package com.torrerix.wdtzs.ui.mine

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.ui.common.navigateWdtzs
import com.torrerix.wdtzs.ui.common.showWdtzsToast
import com.torrerix.wdtzs.ui.common.wdtzsComposeView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WdtzsMineFragment : Fragment() {

    /** 通知权限弹窗结果回传给当前页面后，update state 触发 Compose 重组 */
    private var onPermissionResolved: (() -> Unit)? = null

    // Android 13+ 开启到期提醒时申请通知权限（OS 权限弹窗）
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            WdtzsRepository.setExpiryReminderEnabled(true)
        } else {
            // A refusal stores the reminder as off, so the setting cannot stay on without the
            // permission, and a toast tells the user why.
            WdtzsRepository.setExpiryReminderEnabled(false)
            showWdtzsToast(requireContext(), R.string.wdtzs_permission_denied)
        }
        // Stays null until the Compose content has run; in that case the preference is still saved
        // but no reload is triggered.
        onPermissionResolved?.invoke()
    }

    // 到期提醒 Toggle 处理，关闭直接存，开启按系统版本走通知权限检查
    private fun handleExpiryToggle(enabled: Boolean, onDone: () -> Unit) {
        // Turning the reminder off needs no permission, so it is saved and completed at once.
        if (!enabled) {
            WdtzsRepository.setExpiryReminderEnabled(false)
            onDone()
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33, TIRAMISU);
        // older versions save the setting directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            if (granted) {
                WdtzsRepository.setExpiryReminderEnabled(true)
                onDone()
            } else {
                // onDone is not called on this path; the launcher callback stores the answer and
                // bumps the counter through onPermissionResolved instead.
                notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            WdtzsRepository.setExpiryReminderEnabled(true)
            onDone()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = wdtzsComposeView(requireContext()) {
        // remember keeps the counter across recompositions; each increment, for example 0 to 1
        // after switching the reminder off, hands WdtzsMineScreen a new reloadKey.
        val refreshSeed = remember { mutableIntStateOf(0) }
        // Reassigned on each composition so the permission callback always targets the counter
        // currently remembered.
        onPermissionResolved = { refreshSeed.intValue++ }
        WdtzsMineScreen(
            reloadKey = refreshSeed.intValue,
            onRefresh = { refreshSeed.intValue++ },
            onNavigate = { from, target -> this@WdtzsMineFragment.navigateWdtzs(from, title = target) },
            // 到期提醒开关 → 开启时申请通知权限，关闭时直接存偏好
            onExpiryToggle = { enabled ->
                handleExpiryToggle(enabled) { refreshSeed.intValue++ }
            },
        )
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
    @Deprecated("Deprecated in Fragment")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
