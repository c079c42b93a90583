/*
 * Builds the "mine" tab in Compose. Whenever reloadKey changes, it loads up to three saved notes,
 * up to three failure records, the preference keys and the expiry-reminder flag from
 * WdtzsRepository, then lays them out in a WdtzsTabScaffold. Notebook, failure-record and
 * preference screens open through onNavigate, which receives a new fragment and a localized title.
 * Preference toggles write straight to the repository and then call onRefresh, while the expiry
 * switch only forwards its value to onExpiryToggle. The privacy, protocol, feedback and
 * more-settings rows go through wdtzsLaunchOrToast to PageHandler.pageActionListener.
 */
package com.torrerix.wdtzs.ui.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.listFailures
import com.torrerix.wdtzs.data.listNotes
import com.torrerix.wdtzs.data.db.WdtzsFailureEntity
import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsSimpleHero
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsBookCard
import com.torrerix.wdtzs.ui.common.WdtzsAlertRow
import com.torrerix.wdtzs.ui.common.WdtzsPreferenceGrid
import com.torrerix.wdtzs.ui.common.WdtzsSettingRow
import com.torrerix.wdtzs.ui.common.WdtzsPreferenceSwitch
import com.torrerix.wdtzs.ui.common.failureBadgeText
import com.torrerix.wdtzs.ui.common.wdtzsShouldHideFeedbackAndPrivacySettings
import com.torrerix.wdtzs.ui.common.wdtzsLaunchOrToast
import com.torrerix.wdtzs.ui.common.WdtzsTabScaffold
import com.torrerix.wdtzs.ui.common.WdtzsContentCard
import com.branevan.audit.api.PageHandler

/**
 * The only trigger for rereading the repository is a change in reloadKey, so a caller that changes
 * stored data must also pass a new reloadKey for these lists to update.
 */
@Composable
internal fun WdtzsMineScreen(
    reloadKey: Int,
    onRefresh: () -> Unit,
    onNavigate: (Fragment, String) -> Unit,
    onExpiryToggle: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // All four states start empty or false, so the first frames show the empty-state cards and an
    // unchecked expiry switch until the effect finishes.
    var notes by remember { mutableStateOf(emptyList<WdtzsSavedNoteEntity>()) }
    var failures by remember { mutableStateOf(emptyList<WdtzsFailureEntity>()) }
    var prefs by remember { mutableStateOf(emptySet<String>()) }
    var expiryEnabled by remember { mutableStateOf(false) }
    // This is evaluated on every recomposition, and it decides whether the feedback and
    // more-settings rows appear.
    val hideFeedback = wdtzsShouldHideFeedbackAndPrivacySettings()
    // When reloadKey changes, LaunchedEffect cancels the running block and starts a new one, and
    // the four reads run one after another in it. With take(3), five stored notes show only the
    // first three, in whatever order listNotes returns them.
    LaunchedEffect(reloadKey) {
        notes = WdtzsRepository.listNotes().take(3)
        failures = WdtzsRepository.listFailures().take(3)
        prefs = WdtzsRepository.getPreferences()
        expiryEnabled = WdtzsRepository.isExpiryReminderEnabled()
    }

    // Each pair is a label and its checked state, which is set only by whether that exact key
    // string is in prefs.
    val preferenceItems = listOf(
        stringResource(R.string.wdtzs_pref_low_salt) to prefs.contains("pref_low_salt"),
        stringResource(R.string.wdtzs_pref_no_cilantro) to prefs.contains("pref_no_cilantro"),
        stringResource(R.string.wdtzs_pref_low_oil) to prefs.contains("pref_low_oil"),
        stringResource(R.string.wdtzs_pref_no_peanut) to prefs.contains("pref_no_peanut"),
    )
    // Same order as preferenceItems; the grid reports toggles by index.
    val preferenceKeys = listOf(
        "pref_low_salt",
        "pref_no_cilantro",
        "pref_low_oil",
        "pref_no_peanut",
    )

    WdtzsTabScaffold {
        // Keying remember on onNavigate and context keeps one lambda across recompositions. A
        // fresh WdtzsNotebookFragment is still built on each click, because construction happens
        // inside the lambda body.
        val openNotebook = remember(onNavigate, context) {
            { onNavigate(WdtzsNotebookFragment(), context.getString(R.string.wdtzs_title_notebook)) }
        }
        val openFailures = remember(onNavigate, context) {
            { onNavigate(WdtzsFailureRecordsFragment(), context.getString(R.string.wdtzs_title_failures)) }
        }
        WdtzsSimpleHero(
            stringResource(R.string.wdtzs_mine_notebook_title),
            stringResource(R.string.wdtzs_mine_notebook_desc),
            WdtzsHeroStyle.Dark,
            onClick = openNotebook,
        )
        WdtzsSectionHeader(stringResource(R.string.wdtzs_common_sauces), stringResource(R.string.wdtzs_common_sauces_subtitle))
        // The empty-state card opens the notebook as well, just like a real note card.
        if (notes.isEmpty()) {
            WdtzsBookCard(
                title = stringResource(R.string.wdtzs_empty_notebook_title),
                desc = stringResource(R.string.wdtzs_empty_notebook_desc),
                onClick = openNotebook,
            )
        } else {
            // For usageType "拌面", people 2 and weightG 30, the description reads "拌面 · 2人 · 30g".
            // The badge is the rating turned into text.
            notes.forEach { note ->
                WdtzsBookCard(
                    title = note.title,
                    desc = "${note.usageType} · ${note.people}人 · ${note.weightG}g",
                    badge = note.rating.toString(),
                    onClick = openNotebook,
                )
            }
        }

        WdtzsSectionHeader(stringResource(R.string.wdtzs_failure_records), stringResource(R.string.wdtzs_failure_subtitle))
        if (failures.isEmpty()) {
            WdtzsBookCard(
                title = stringResource(R.string.wdtzs_empty_failure_title),
                desc = stringResource(R.string.wdtzs_empty_failure_desc),
                onClick = openFailures,
            )
        } else {
            // If fixPlan is empty or only whitespace, ifBlank shows reason instead, while the
            // badge is always derived from reason.
            failures.forEach { failure ->
                WdtzsAlertRow(
                    title = failure.title,
                    description = failure.fixPlan.ifBlank { failure.reason },
                    badge = failureBadgeText(failure.reason),
                    onClick = openFailures,
                )
            }
        }

        // "查看全部" opens the preference center with every switch of PreferenceKeys.ALL.
        WdtzsSectionHeader(
            stringResource(R.string.wdtzs_preference_shortcut),
            stringResource(R.string.wdtzs_preference_subtitle),
            actionText = stringResource(R.string.wdtzs_view_all),
            onAction = { onNavigate(WdtzsPreferenceFragment(), context.getString(R.string.wdtzs_title_preference)) },
        )
        // The index picks the key, so index 2 with enabled true calls
        // addPreference("pref_low_oil"). Checked states come only from prefs, so the grid shows
        // the change only after a reload refreshes prefs.
        WdtzsPreferenceGrid(
            items = preferenceItems,
            onToggle = { index, enabled ->
                val key = preferenceKeys[index]
                if (enabled) WdtzsRepository.addPreference(key) else WdtzsRepository.removePreference(key)
                onRefresh()
            },
        )

        WdtzsSectionHeader(stringResource(R.string.wdtzs_settings_section), stringResource(R.string.wdtzs_settings_subtitle))
        // This header passes only a title and groups the rows below it.
        WdtzsSectionHeader(stringResource(R.string.wdtzs_privacy_about))
        // These launchers are keyed on context alone, because they do not use onNavigate.
        val openPrivacy = remember(context) {
            { wdtzsLaunchOrToast(context) { PageHandler.pageActionListener!!.launchPrivacyPolicy() } }
        }
        WdtzsSettingRow(
            title = stringResource(R.string.wdtzs_privacy_policy),
            iconRes = R.drawable.wdtzs_ic_privacy,
            onClick = openPrivacy,
        )
        val openProtocol = remember(context) {
            { wdtzsLaunchOrToast(context) { PageHandler.pageActionListener!!.launchUserProtocol() } }
        }
        WdtzsSettingRow(
            title = stringResource(R.string.wdtzs_user_protocol),
            iconRes = R.drawable.wdtzs_ic_protocol,
            onClick = openProtocol,
        )
        // When hidden, the feedback and more-settings rows are left out of the composition
        // entirely, including their remembered lambdas.
        if (!hideFeedback) {
            val openFeedback = remember(context) {
                { wdtzsLaunchOrToast(context) { PageHandler.pageActionListener!!.launchFeedbackPage() } }
            }
            WdtzsSettingRow(
                title = stringResource(R.string.wdtzs_feedback),
                iconRes = R.drawable.wdtzs_ic_feedback,
                onClick = openFeedback,
            )
            val openMoreSettings = remember(context) {
                { wdtzsLaunchOrToast(context) { PageHandler.pageActionListener!!.launchMoreSettingPage() } }
            }
            WdtzsSettingRow(
                title = stringResource(R.string.wdtzs_privacy_settings),
                iconRes = R.drawable.wdtzs_ic_more_settings,
                onClick = openMoreSettings,
            )
        }

        // The switch is checked from expiryEnabled as of the last load, and nothing here changes
        // that state on toggle. It therefore shows the new value only once a later reload reads
        // isExpiryReminderEnabled again.
        WdtzsContentCard {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.wdtzs_expiry_reminder), style = MaterialTheme.typography.titleSmall, color = WdtzsColors.ink, modifier = Modifier.padding(bottom = 4.dp))
                Text(text = stringResource(R.string.wdtzs_expiry_reminder_desc), style = MaterialTheme.typography.bodySmall, color = WdtzsColors.muted, modifier = Modifier.padding(bottom = 8.dp))
                WdtzsPreferenceSwitch(
                    title = stringResource(R.string.wdtzs_expiry_reminder),
                    checked = expiryEnabled,
                    onCheckedChange = onExpiryToggle,
                )
            }
        }
    }
}
