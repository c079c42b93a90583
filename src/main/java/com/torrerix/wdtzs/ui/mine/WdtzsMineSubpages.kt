/*
 * Three Compose subpages of the mine section, each loading data from WdtzsRepository inside a
 * LaunchedEffect and showing it in a scrolling WdtzsSubpageScaffold under a hero banner. The
 * failure and notebook lists start empty in remembered state, so they show the empty state until
 * the load returns, and keep it if nothing comes back. A notebook card writes its saved values
 * into WdtzsMixSession before asking the caller to open the universal mix page. The preference
 * screen reloads its set after each toggle by bumping a counter that keys its effect.
 */
package com.torrerix.wdtzs.ui.mine

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.PreferenceKeys
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.listFailures
import com.torrerix.wdtzs.data.listNotes
import com.torrerix.wdtzs.data.db.WdtzsFailureEntity
import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity
import com.torrerix.wdtzs.ui.common.WdtzsBookCard
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState
import com.torrerix.wdtzs.ui.common.WdtzsHero
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsPreferenceSwitch
import com.torrerix.wdtzs.ui.common.WdtzsSubpageScaffold
import com.torrerix.wdtzs.ui.mix.WdtzsUniversalMixFragment

/* ---------- 失败调汁经验 ---------- */
@Composable
fun WdtzsFailureRecordsScreen() {
    var failures by remember { mutableStateOf(listOf<WdtzsFailureEntity>()) }
    // Keyed on Unit, so the list loads once each time the screen enters composition and is not
    // reloaded while it stays shown.
    LaunchedEffect(Unit) { failures = WdtzsRepository.listFailures() }
    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(stringResource(R.string.wdtzs_failure_records), "失败调汁经验", "记录问题与修正方案，避免重复踩坑", WdtzsHeroStyle.Ginger)
        // Cards show the reason and fix plan on two lines, and clicking a card does nothing.
        if (failures.isEmpty()) {
            WdtzsEmptyState(stringResource(R.string.wdtzs_empty_failure_title), stringResource(R.string.wdtzs_empty_failure_desc))
        } else failures.forEach { entity ->
            WdtzsBookCard(entity.title, "${entity.reason}\n${entity.fixPlan}", onClick = {})
        }
    }
}

/* ---------- 我的笔记本 ---------- */
@Composable
fun WdtzsNotebookScreen(onNavigate: (Fragment, String) -> Unit) {
    // The context is captured here because the onClick lambda runs outside composition, where
    // stringResource cannot be called; the title is read with getString instead.
    val context = LocalContext.current
    var notes by remember { mutableStateOf(listOf<WdtzsSavedNoteEntity>()) }
    LaunchedEffect(Unit) { notes = WdtzsRepository.listNotes() }
    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(stringResource(R.string.wdtzs_my_notebook), "保存的调汁方案", "点击可套用到万能调汁台", WdtzsHeroStyle.Dark)
        if (notes.isEmpty()) {
            WdtzsEmptyState(stringResource(R.string.wdtzs_empty_notebook_title), stringResource(R.string.wdtzs_empty_notebook_desc))
        } else notes.forEach { entity ->
            WdtzsBookCard(
                title = entity.title,
                desc = "${entity.usageType} · ${entity.people}人 · ${entity.weightG}g · ${entity.nextTip}",
                badge = entity.rating.toString(),
                onClick = {
                    WdtzsMixSession.update(
                        usage = entity.usageType,
                        people = entity.people,
                        weightG = entity.weightG,
                        recipeId = entity.recipeId
                    )
                    onNavigate(
                        WdtzsUniversalMixFragment(),
                        context.getString(R.string.wdtzs_universal_mix)
                    )
                }
            )
        }
    }
}

/* ---------- 偏好中心包装 ---------- */
@Composable
fun WdtzsPreferenceScreen() {
    // Starts as an empty set, so every switch shows off until the first load finishes.
    var prefs by remember { mutableStateOf(setOf<String>()) }
    // Each increment changes the key of the LaunchedEffect below, which restarts it and reloads
    // the stored preferences.
    var refresh by remember { mutableStateOf(0) }
    LaunchedEffect(refresh) { prefs = WdtzsRepository.getPreferences() }
    val prefLabels = mapOf(
        "pref_no_spicy" to R.string.wdtzs_pref_no_spicy,
        "pref_low_salt" to R.string.wdtzs_pref_low_salt,
        "pref_no_garlic" to R.string.wdtzs_pref_no_garlic,
        "pref_no_cilantro" to R.string.wdtzs_pref_no_cilantro,
        "pref_low_oil" to R.string.wdtzs_pref_low_oil,
        "pref_no_peanut" to R.string.wdtzs_pref_no_peanut,
        "pref_no_sesame" to R.string.wdtzs_pref_no_sesame,
        "pref_light_taste" to R.string.wdtzs_pref_light,
        "pref_no_sugar" to R.string.wdtzs_pref_no_sugar,
        "pref_no_alcohol" to R.string.wdtzs_pref_no_alcohol,
        "pref_no_sesame_paste" to R.string.wdtzs_pref_no_sesame_paste,
        "pref_child_light" to R.string.wdtzs_pref_child
    )
    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(stringResource(R.string.wdtzs_title_preference), "忌口与口味偏好", "生成配方时会参考这些偏好", WdtzsHeroStyle.Herb)
        // Switches follow the order of PreferenceKeys.ALL; a key with no entry in prefLabels gets
        // no switch.
        PreferenceKeys.ALL.forEach { key ->
            prefLabels[key]?.let { resId ->
                val label = stringResource(resId)
                // The checked state comes from the loaded set, not from the toggle itself, so a
                // switch shows the new value only once the reload has replaced prefs.
                WdtzsPreferenceSwitch(label, prefs.contains(key)) { ok ->
                    if (ok) WdtzsRepository.addPreference(key) else WdtzsRepository.removePreference(key)
                    // Without this bump the effect would not rerun, and the switch would keep
                    // showing the old value.
                    refresh++
                }
            }
        }
    }
}
