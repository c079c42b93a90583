/*
 * Robolectric UI tests for the Mine tab. They cover the latest-notes and latest-failures previews
 * with their full pages, the preference switches, the settings rows, and the expiry reminder's
 * permission flow and notification poll. Each test seeds through the repository, launches and
 * opens Mine. Switches carry no text, so helpers find them by semantics and flip them through
 * their click action. The settings rows delegate to PageHandler's listener, whose channel value
 * hides some rows. The reminder test changes the default time zone, which tearDown restores along
 * with the shared state.
 */
package com.torrerix.wdtzs.ui.mine

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import com.branevan.audit.api.PageHandler
import com.obraren.game.commongamenew.activity.TransferActivity
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.PreferenceKeys
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsNotificationHelper
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.db.WdtzsFailureEntity
import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.pollReminders
import com.torrerix.wdtzs.data.saveFailure
import com.torrerix.wdtzs.data.saveNote
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.hasText
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.resetWdtzs
import com.torrerix.wdtzs.nodes
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.settle
import com.torrerix.wdtzs.texts
import com.torrerix.wdtzs.ui.common.failureBadgeText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The Mine tab as the app opens it, on the seeded database. */
@RunWith(RobolectricTestRunner::class)
class WdtzsMineTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)
    /**
     * JUnit creates a fresh instance for every test, so this captures the zone before the test
     * changes it.
     */
    private val zone = TimeZone.getDefault()

    private fun mine(prepare: suspend () -> Unit = {}): TransferActivity {
        WdtzsRepository.init(app)
        runBlocking { prepare() }
        // Unlike Home there is no wait here; the checks below read texts right after the tab
        // opens.
        return launchApp().apply { openTab(R.id.nav_wdtzs_mine) }
    }

    @After
    fun tearDown() {
        resetWdtzs()
        TimeZone.setDefault(zone)
    }

    /** Switches carry no text: the one for [label] is the first toggleable node after it. */
    private fun TransferActivity.switchAfter(label: String) =
        nodes().let { all -> all.drop(all.indexOfFirst { label in it.texts() }).first { SemanticsProperties.ToggleableState in it.config } }

    /**
     * switchAfter only returns nodes that carry a toggle state, so this lookup always finds one.
     */
    private fun TransferActivity.isOn(label: String) = switchAfter(label).config[SemanticsProperties.ToggleableState] == ToggleableState.On

    private fun TransferActivity.toggle(label: String) {
        // The semantics click action is invoked directly because the switch has no text for
        // click() to match; settle lets the store and recomposition finish.
        switchAfter(label).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Switching to Home and back makes Mine compose anew, so it picks up a listener or channel
     * changed after launch.
     */
    private fun TransferActivity.reopen() = listOf(R.id.nav_wdtzs_home, R.id.nav_wdtzs_mine).forEach { openTab(it) }

    @Test
    fun latestNotesOpenNotebookAndANotePresetsTheSession() {
        val a = mine {
            (1..4).forEach { WdtzsRepository.saveNote(WdtzsSavedNoteEntity(recipeId = "recipe_cold_00$it", title = "笔记$it", usageType = "拌面汁", people = it, weightG = 100 * it, rating = 4, nextTip = "", detailJson = "{}", createdAt = it * 1000L)) }
        }
        assertTrue(a.texts().containsAll(listOf("笔记4", "笔记3", "笔记2", "拌面汁 · 4人 · 400g")) && !a.hasText("笔记1"))
        // A preview note opens the full notebook, which also lists 笔记1.
        a.click("笔记4")
        assertTrue(a.hasText(s(R.string.wdtzs_title_notebook)) && a.hasText("笔记1"))
        // Inside the notebook, a note presets the session with its usage, people, weight and
        // recipe.
        a.click("笔记2")
        assertEquals(listOf("拌面汁", 2, 200, "recipe_cold_002"), with(WdtzsMixSession) { listOf(usage, people, weightG, recipeId) })
        assertTrue(a.hasText(s(R.string.wdtzs_universal_mix)))
    }

    @Test
    fun latestFailuresShowBadgesAndOpenFailureRecords() {
        val reasons = listOf("太酸", "太咸", "发苦", "蒜味过重")
        // Failure i gets createdAt i × 1000, so 失败0 is the oldest and falls outside the preview of
        // three; failure 3 gets a blank fix plan.
        val a = mine { reasons.forEachIndexed { i, r -> WdtzsRepository.saveFailure(WdtzsFailureEntity(title = "失败$i", reason = r, fixPlan = if (i == 3) " " else "补救$i", createdAt = i * 1000L)) } }
        val shown = a.texts()
        // A blank fix plan shows the reason instead.
        assertTrue(shown.containsAll(listOf("失败3", "失败2", "失败1", "补救2", "蒜味过重") + reasons.drop(1).map(::failureBadgeText)) && "失败0" !in shown)
        a.click("失败2")
        // The full failure page lists the oldest record as well.
        assertTrue(a.hasText(s(R.string.wdtzs_title_failures)) && a.hasText("失败0"))
    }

    @Test
    fun preferenceTogglesStoreAndClearAndMixShowsLowSaltHint() {
        val a = mine()
        val lowSalt = s(R.string.wdtzs_pref_low_salt)
        val noPeanut = s(R.string.wdtzs_pref_no_peanut)
        a.toggle(lowSalt)
        a.toggle(noPeanut)
        // Each switch stores its own key, and the set holds exactly the two that were switched on.
        assertEquals(setOf(PreferenceKeys.LOW_SALT, PreferenceKeys.NO_PEANUT), WdtzsRepository.getPreferences())
        assertTrue(a.isOn(lowSalt) && a.isOn(noPeanut))
        // Switching off again removes only that key.
        a.toggle(noPeanut)
        assertEquals(setOf(PreferenceKeys.LOW_SALT), WdtzsRepository.getPreferences())
        assertFalse(a.isOn(noPeanut))

        a.openTab(R.id.nav_wdtzs_mix)
        a.click("生成比例")
        // The stored low-salt preference reaches the Mix tab, whose generated result shows the
        // hint.
        assertTrue(a.hasText(s(R.string.wdtzs_low_salt_hint)))
    }

    @Test
    fun preferenceSectionOpensPreferenceCenterWithAllSwitches() {
        val a = mine()
        a.click(s(R.string.wdtzs_view_all))
        assertTrue(a.hasText(s(R.string.wdtzs_title_preference)))
        val labels = listOf(R.string.wdtzs_pref_no_spicy, R.string.wdtzs_pref_light, R.string.wdtzs_pref_child, R.string.wdtzs_pref_no_sesame_paste).map(::s)
        assertTrue(a.texts().containsAll(labels))
        // The preference center has exactly one switch per key in PreferenceKeys.ALL.
        assertEquals(PreferenceKeys.ALL.size, a.nodes().count { SemanticsProperties.ToggleableState in it.config })
        a.toggle(labels[2])
        // The state was reset, so the child switch is the only stored key.
        assertEquals(setOf(PreferenceKeys.CHILD_LIGHT), WdtzsRepository.getPreferences())
        assertTrue(a.isOn(labels[2]))
    }

    @Test
    fun settingRowsGoThroughPageHandlerAndChannel104HidesTwo() {
        val rows = listOf(R.string.wdtzs_privacy_policy, R.string.wdtzs_user_protocol, R.string.wdtzs_feedback, R.string.wdtzs_privacy_settings).map(::s)
        val a = mine()
        a.click(rows[0])
        // Before this test installs a listener, a settings row only shows the unavailable toast.
        assertEquals(s(R.string.wdtzs_action_unavailable), ShadowToast.getTextOfLatestToast())

        val calls = mutableListOf<String>()
        // The listener reads this var on every call, so changing it later changes the reported
        // channel.
        var channel = "100"
        PageHandler.pageActionListener = object : PageHandler.PageActionListener {
            override fun getApkChannel() = channel
            override fun launchPrivacyPolicy() { calls += "privacy" }
            override fun launchUserProtocol() { calls += "protocol" }
            override fun launchFeedbackPage() { calls += "feedback" }
            override fun launchMoreSettingPage() { calls += "more" }
        }
        a.reopen()
        rows.forEach { a.click(it) }
        // Each row calls its own listener method, in the order the rows were clicked.
        assertEquals(listOf("privacy", "protocol", "feedback", "more"), calls)

        // Surrounding spaces are added, yet the rows below are still hidden, so the channel is
        // compared after trimming.
        channel = " 104 "
        a.reopen()
        // Privacy policy and user protocol stay visible; feedback and privacy settings are hidden.
        assertEquals(listOf(true, true, false, false), rows.map { a.hasText(it) })
    }

    @Test
    fun expiryReminderAsksPermissionThenPollPostsAtNine() {
        val a = mine {
            // A stock item that expires exactly two days from now.
            WdtzsRepository.upsertStock(WdtzsSeasoningStockEntity(seasoningId = "生抽", name = "生抽", category = "", stockStatus = "充足", expiryDateEpoch = System.currentTimeMillis() + 2 * 86_400_000L))
        }
        val label = s(R.string.wdtzs_expiry_reminder)
        // Without the permission, switching on asks for POST_NOTIFICATIONS instead of enabling the
        // reminder.
        a.toggle(label)
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric doesn't answer permission requests, so the denied result is handed to the
        // activity directly.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertEquals(s(R.string.wdtzs_permission_denied), ShadowToast.getTextOfLatestToast())
        // A denial leaves the reminder off, both in the repository and on the switch.
        assertFalse(WdtzsRepository.isExpiryReminderEnabled() || a.isOn(label))

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With the permission granted, the same toggle enables the reminder without a request.
        a.toggle(label)
        assertTrue(WdtzsRepository.isExpiryReminderEnabled() && a.isOn(label))

        // A zone in which it is now 09:00:10 local time, the minute the poll posts in.
        val offset = Math.floorMod(9 * 3_600_000L + 10_000L - Calendar.getInstance().timeInMillis % 86_400_000L + 43_200_000L, 86_400_000L) - 43_200_000L
        // The offset is 09:00:10 minus the current UTC time of day, folded into [-12 h, 12 h); at
        // 22:00 UTC, 9 h + 10 s − 22 h = −12:59:50 folds to +11:00:10, so local time is 09:00:10.
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "wdtzs"))
        // The poll runs directly rather than waiting for a scheduled run.
        runBlocking { WdtzsRepository.pollReminders(app) }
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(WdtzsNotificationHelper.CHANNEL_ID, posted.channelId)
        // "android.text" is the notification's text extra, which names the expiring seasoning.
        assertTrue(posted.extras.getString("android.text")!!.contains("生抽"))
    }
}
