/*
 * Four Compose subpages of the home area. Each one loads its data from WdtzsRepository in a
 * LaunchedEffect, keeps it in remembered state and draws it inside WdtzsSubpageScaffold.
 * Navigation goes either to the caller's onNavigate with a Fragment and a title, or to the mix tab
 * through switchWdtzsTabFromView. Actions that lead into mixing first write to the shared
 * WdtzsMixSession, so the mix screen opens already filled in. That write must come before the
 * navigation call. Until a load returns, each screen draws from its empty or null starting state.
 */
package com.torrerix.wdtzs.ui.home

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.MissingSeasoningItem
import com.torrerix.wdtzs.data.MixResult
import com.torrerix.wdtzs.data.RecipeDetail
import com.torrerix.wdtzs.data.SceneItem
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.addShopping
import com.torrerix.wdtzs.data.buildMixResult
import com.torrerix.wdtzs.data.getMissingSeasonings
import com.torrerix.wdtzs.data.getRecipe
import com.torrerix.wdtzs.data.listMixRecords
import com.torrerix.wdtzs.data.listScenes
import com.torrerix.wdtzs.data.saveMixResultToNotebook
import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import com.torrerix.wdtzs.ui.common.WdtzsActionRow
import com.torrerix.wdtzs.ui.common.WdtzsAlertRow
import com.torrerix.wdtzs.ui.common.WdtzsBookCard
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState
import com.torrerix.wdtzs.ui.common.WdtzsHero
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsMetricGrid
import com.torrerix.wdtzs.ui.common.WdtzsMetricItem
import com.torrerix.wdtzs.ui.common.WdtzsRatioBar
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsStepRow
import com.torrerix.wdtzs.ui.common.WdtzsSubpageScaffold
import com.torrerix.wdtzs.ui.common.showWdtzsToast
import com.torrerix.wdtzs.ui.common.switchWdtzsTabFromView
import com.torrerix.wdtzs.ui.mix.WdtzsUniversalMixFragment
import com.torrerix.wdtzs.ui.recipes.WdtzsExistingSeasoningResultFragment
import com.torrerix.wdtzs.ui.recipes.WdtzsRecipeDetailFragment
import com.torrerix.wdtzs.ui.seasoning.WdtzsShoppingListFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private const val ARG_RECIPE_ID = "wdtzs_recipe_id"

/**
 * The primary action adds every listed item to the shopping list, then shows a toast and
 * navigates, all inside one coroutine.
 */
@Composable
fun WdtzsMissingSeasoningScreen(
    onNavigate: (Fragment, String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The list starts empty, so the first frames show the fully-stocked empty state until the
    // repository call returns.
    var items by remember { mutableStateOf<List<MissingSeasoningItem>>(emptyList()) }

    // The Unit key makes this load run once each time the screen enters composition; later
    // repository changes are not picked up here.
    LaunchedEffect(Unit) {
        items = WdtzsRepository.getMissingSeasonings()
    }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        // The summary names at most the first two items; items named A, B and C give "A、B" plus
        // the suffix, and an empty list gives the fixed no-shortage text.
        val desc = if (items.isEmpty()) "暂无缺料" else items.take(2).joinToString("、") { it.name } + "待补"
        WdtzsHero("缺料影响", desc, "根据本地配方与库存生成缺料清单", WdtzsHeroStyle.Ginger)
        WdtzsSectionHeader("影响的配方")
        if (items.isEmpty()) {
            WdtzsEmptyState("库存充足", "当前登记调料可覆盖已选配方")
        } else {
            items.forEach { item ->
                WdtzsAlertRow(
                    title = item.name,
                    description = item.affectedRecipes.joinToString("、"),
                    badge = item.statusLabel,
                    onClick = {}
                )
            }
        }
        WdtzsActionRow(
            primaryText = stringResource(R.string.wdtzs_add_shopping),
            secondaryText = "只看可做配方",
            onPrimary = {
                scope.launch {
                    // Each item becomes one shopping entry, tagged with its first affected recipe,
                    // or with orEmpty's value when it has none. With no items, nothing is added,
                    // but the toast and navigation still run.
                    items.forEach { WdtzsRepository.addShopping(it.name, "缺料提醒", it.affectedRecipes.firstOrNull().orEmpty()) }
                    showWdtzsToast(context, R.string.wdtzs_save_success)
                    // The navigation runs only after every addShopping call in the loop has
                    // returned, because all of them share this coroutine.
                    onNavigate(WdtzsShoppingListFragment(), context.getString(R.string.wdtzs_title_shopping))
                }
            },
            onSecondary = { onNavigate(WdtzsExistingSeasoningResultFragment(), context.getString(R.string.wdtzs_title_existing_result)) }
        )
    }
}

/**
 * Tapping a record card reloads that record into WdtzsMixSession and switches to the mix tab; the
 * empty state instead starts a fresh session.
 */
@Composable
fun WdtzsRecentRecipesScreen(
    onNavigate: (Fragment, String) -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current
    var records by remember { mutableStateOf<List<WdtzsMixRecordEntity>>(emptyList()) }
    // The formatter is remembered so recomposition does not rebuild it; the pattern shows
    // month-day and 24-hour time, without the year.
    val fmt = remember { SimpleDateFormat("MM-dd HH:mm", Locale.CHINA) }

    LaunchedEffect(Unit) {
        records = WdtzsRepository.listMixRecords()
    }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("历史快速复用", "最近用过的汁", "保留用途、人数、食材重量，方便下次直接套用", WdtzsHeroStyle.Dark)
        if (records.isEmpty()) {
            // The session is cleared before ensureDefaults runs, so no values from an earlier mix
            // reach the new one.
            WdtzsEmptyState(
                title = stringResource(R.string.wdtzs_empty_recent_title),
                subtitle = stringResource(R.string.wdtzs_empty_recent_desc),
                actionText = stringResource(R.string.wdtzs_home_start_mix),
                onAction = {
                    WdtzsMixSession.clear()
                    WdtzsMixSession.ensureDefaults()
                    onNavigate(WdtzsUniversalMixFragment(), context.getString(R.string.wdtzs_universal_mix))
                }
            )
        } else {
            // createdAt is read as epoch milliseconds through Date(Long). The rating is cut to an
            // Int, so 4.7 shows as "4", and a null rating leaves the card with no badge.
            records.forEach { r ->
                WdtzsBookCard(
                    title = r.title,
                    desc = "${fmt.format(Date(r.createdAt))} · ${r.usageType} · ${r.people}人 · ${r.weightG}g",
                    badge = r.rating?.toInt()?.toString(),
                    onClick = {
                        WdtzsMixSession.loadFromRecord(r)
                        switchWdtzsTabFromView(view, R.id.nav_wdtzs_mix, openMixUniversal = true)
                    }
                )
            }
        }
    }
}

/**
 * Tapping a scene copies its defaults into the session and then opens the universal mix fragment.
 */
@Composable
fun WdtzsSceneEntryScreen(
    onNavigate: (Fragment, String) -> Unit
) {
    val context = LocalContext.current
    var scenes by remember { mutableStateOf<List<SceneItem>>(emptyList()) }

    LaunchedEffect(Unit) {
        scenes = WdtzsRepository.listScenes()
    }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("按做菜场景调汁", "凉拌、火锅、烧烤、腌肉一屏进入", "每个场景预设用途、默认份量与常用口味", WdtzsHeroStyle.Herb)
        // There is no empty state, so nothing is drawn under the hero until scenes load. From each
        // scene only the first flavor and the first related recipe are passed on, a weight of 0 or
        // less is sent as null, and the badge is the name's first character.
        scenes.forEach { scene ->
            WdtzsAlertRow(
                title = scene.name,
                description = scene.focusNote,
                badge = scene.name.take(1),
                onClick = {
                    WdtzsMixSession.update(
                        usage = scene.defaultUsage,
                        flavor = scene.flavors.firstOrNull(),
                        people = scene.defaultPeople,
                        weightG = scene.defaultWeightG.takeIf { it > 0 },
                        recipeId = scene.relatedRecipeIds.firstOrNull()
                    )
                    onNavigate(WdtzsUniversalMixFragment(), context.getString(R.string.wdtzs_universal_mix))
                }
            )
        }
    }
}

/**
 * Shows one recipe with its mix computed at the recipe's own base people and weight.
 */
@Composable
fun WdtzsTodayRecommendScreen(
    recipeId: String,
    onNavigate: (Fragment, String) -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current
    var detail by remember { mutableStateOf<RecipeDetail?>(null) }
    var mixResult by remember { mutableStateOf<MixResult?>(null) }

    // Keyed on recipeId, so a new id reloads. The mix is built only once the recipe is found; if
    // getRecipe gives null, mixResult keeps its earlier value.
    LaunchedEffect(recipeId) {
        detail = WdtzsRepository.getRecipe(recipeId)
        detail?.let { d ->
            mixResult = WdtzsRepository.buildMixResult(d.recipeId, d.basePeople, d.baseWeightG)
        }
    }

    val d = detail
    // This early return keeps the loading placeholder on screen while detail is null, and it stays
    // there if the recipe is never found.
    if (d == null) {
        WdtzsSubpageScaffold {
            WdtzsEmptyState("加载中", "正在打开配方")
        }
        return
    }

    // Ratio bars are scaled against the largest amount, never below 1
    val maxAmt = mixResult?.lines?.maxOfOrNull { it.amount }?.coerceAtLeast(1.0) ?: 1.0
    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(stringResource(R.string.wdtzs_today_recommend), d.name, "${d.flavorTags.joinToString("、")} · ${d.usageType}", WdtzsHeroStyle.Primary)
        WdtzsMetricGrid(
            listOf(
                WdtzsMetricItem("${d.basePeople}人", "当前份量"),
                WdtzsMetricItem("${d.baseWeightG}g", "适配食材"),
                WdtzsMetricItem(d.difficulty, "难度")
            )
        )
        WdtzsSectionHeader("调料比例", actionText = "详情", onAction = { onNavigate(WdtzsRecipeDetailFragment.newInstance(d.recipeId), context.getString(R.string.wdtzs_title_detail)) })
        // Bars scale against maxAmt: amounts 2.0 and 4.0 give fractions 0.5 and 1.0, while amounts
        // all below 1 are divided by 1. A line shows displayAmount when present, otherwise its
        // amount followed by its unit. No bars appear before mixResult arrives.
        mixResult?.lines?.forEach { line ->
            WdtzsRatioBar(line.name, line.displayAmount ?: "${line.amount}${line.unit}", (line.amount / maxAmt).toFloat())
        }
        WdtzsSectionHeader("制作步骤")
        // Steps are numbered from 1 by adding one to the list index.
        d.steps.forEachIndexed { idx, step ->
            WdtzsStepRow(idx + 1, step)
        }
        // The secondary action does nothing while mixResult is null. It runs in a new MainScope,
        // not the composition's scope, so leaving the screen does not cancel the save.
        WdtzsActionRow(
            primaryText = stringResource(R.string.wdtzs_add_to_mix),
            secondaryText = stringResource(R.string.wdtzs_save_notebook),
            onPrimary = {
                WdtzsMixSession.loadFromRecipe(d)
                switchWdtzsTabFromView(view, R.id.nav_wdtzs_mix, openMixUniversal = true)
            },
            onSecondary = {
                mixResult?.let { result ->
                    MainScope().launch {
                        // The toast appears only after the save call returns.
                        WdtzsRepository.saveMixResultToNotebook(result)
                        showWdtzsToast(context, R.string.wdtzs_save_to_notebook_success)
                    }
                }
            }
        )
    }
}
