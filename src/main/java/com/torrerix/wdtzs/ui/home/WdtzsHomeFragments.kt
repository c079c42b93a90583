/*
 * Builds the home tab as one composable that loads dashboard data into local Compose state and
 * then draws a fixed column of sections: hero buttons, metric counts, a recent-records entry,
 * quick actions, one recommended recipe, a scene card and stock alerts. Data flows one way: a
 * LaunchedEffect fills the state holders from WdtzsRepository, and recomposition redraws each
 * section from them. Until that load finishes, the screen shows zero counts and the empty-list
 * fallbacks. Every tap goes out through onNavigate with a newly created Fragment and a localized
 * title, so this screen never touches a back stack itself.
 */
package com.torrerix.wdtzs.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import com.torrerix.wdtzs.data.HomeMetrics
import com.torrerix.wdtzs.data.MissingSeasoningItem
import com.torrerix.wdtzs.data.RecipeSummary
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.getHomeMetrics
import com.torrerix.wdtzs.data.getMissingSeasonings
import com.torrerix.wdtzs.data.getTopRecipes
import com.torrerix.wdtzs.data.listExpiringStocks
import com.torrerix.wdtzs.data.listMixRecords
import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.ui.common.WdtzsAlertRow
import com.torrerix.wdtzs.ui.common.WdtzsBrandTopBar
import com.torrerix.wdtzs.ui.common.WdtzsHero
import com.torrerix.wdtzs.ui.common.WdtzsHeroGhostButton
import com.torrerix.wdtzs.ui.common.WdtzsHeroPrimaryButton
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsMetricGrid
import com.torrerix.wdtzs.ui.common.WdtzsMetricItem
import com.torrerix.wdtzs.ui.common.WdtzsQuickGrid
import com.torrerix.wdtzs.ui.common.WdtzsQuickItem
import com.torrerix.wdtzs.ui.common.WdtzsRecentEntryCard
import com.torrerix.wdtzs.ui.common.WdtzsRecipeCard
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.recipeCupColor
import com.torrerix.wdtzs.ui.common.WdtzsTabScaffold
import com.torrerix.wdtzs.ui.mix.WdtzsRatioCalcFragment
import com.torrerix.wdtzs.ui.mix.WdtzsSauceAssistantFragment
import com.torrerix.wdtzs.ui.mix.WdtzsTasteFixFragment
import com.torrerix.wdtzs.ui.mix.WdtzsUniversalMixFragment
import com.torrerix.wdtzs.ui.seasoning.WdtzsSeasoningGenerateFragment
import com.torrerix.wdtzs.ui.seasoning.WdtzsSeasoningStockFragment

import java.util.concurrent.TimeUnit

/**
 * Callers decide how to show the fragment; this function only supplies a fresh instance and the
 * title string from resources.
 */
@Composable
fun WdtzsHomeScreen(onNavigate: (Fragment, String) -> Unit) {
    // Serves only as the LaunchedEffect key, so the load runs on first composition and again
    // whenever this value changes.
    var refreshKey by remember { mutableIntStateOf(0) }
    // Placeholder counts of zero are shown until the repository result replaces them.
    var metrics by remember { mutableStateOf(HomeMetrics(0, 0, 0)) }
    // The four lists start empty, so sections that depend on them draw their empty-state branch
    // first and update once the effect assigns real data.
    var todayRecommendations by remember { mutableStateOf<List<RecipeSummary>>(emptyList()) }
    var recentRecords by remember { mutableStateOf<List<WdtzsMixRecordEntity>>(emptyList()) }
    var missingSeasonings by remember { mutableStateOf<List<MissingSeasoningItem>>(emptyList()) }
    var expiringStocks by remember { mutableStateOf<List<WdtzsSeasoningStockEntity>>(emptyList()) }
    // Captured here because the click lambdas below are not composable and cannot call
    // stringResource, so they resolve titles with context.getString instead.
    val context = LocalContext.current

    // The loads run one after another in the composition's coroutine, and each assignment triggers
    // a recomposition as it lands; leaving composition cancels the coroutine.
    LaunchedEffect(refreshKey) {
        metrics = WdtzsRepository.getHomeMetrics()
        todayRecommendations = WdtzsRepository.getTopRecipes(3)
        // The full list is kept, but only its first element and its size are used, in the continue
        // summary.
        recentRecords = WdtzsRepository.listMixRecords()
        // Capped at three missing items and two expiring stocks, so the alert section shows at
        // most five rows.
        missingSeasonings = WdtzsRepository.getMissingSeasonings().take(3)
        expiringStocks = WdtzsRepository.listExpiringStocks(7).take(2)
    }

    // List order sets the grid order, and each item's icon resource also serves as its identity in
    // the click dispatch below, so the four icons must stay distinct.
    val quickActions = listOf(
        WdtzsQuickItem(
            R.drawable.wdtzs_ic_mix,
            stringResource(R.string.wdtzs_universal_mix),
            stringResource(R.string.wdtzs_quick_mix_sub),
            WdtzsColors.primary
        ),
        WdtzsQuickItem(
            R.drawable.wdtzs_ic_calc,
            stringResource(R.string.wdtzs_ratio_calc),
            stringResource(R.string.wdtzs_quick_calc_sub),
            WdtzsColors.herb
        ),
        WdtzsQuickItem(
            R.drawable.wdtzs_ic_fix,
            stringResource(R.string.wdtzs_taste_fix),
            stringResource(R.string.wdtzs_quick_fix_sub),
            WdtzsColors.soy
        ),
        WdtzsQuickItem(
            R.drawable.wdtzs_ic_assistant,
            stringResource(R.string.wdtzs_sauce_assistant),
            stringResource(R.string.wdtzs_quick_assistant_sub),
            WdtzsColors.ginger
        )
    )

    // Example: with three records whose first title is "A", the formatted text receives "A" and 3.
    // The first element is treated as the latest, so the result depends on the order
    // listMixRecords returns.
    val continueSummary = if (recentRecords.isEmpty()) {
        stringResource(R.string.wdtzs_recent_entry_desc)
    } else {
        val latest = recentRecords.first()
        stringResource(R.string.wdtzs_recent_entry_desc_with_data, latest.title, recentRecords.size)
    }

    // Children are emitted in order, so their order here is the on-screen order from top to
    // bottom.
    WdtzsTabScaffold {
            WdtzsBrandTopBar()

            WdtzsHero(
                eyebrow = stringResource(R.string.wdtzs_home_hero_eyebrow),
                title = stringResource(R.string.wdtzs_home_hero_title),
                subtitle = stringResource(R.string.wdtzs_home_hero_desc),
                style = WdtzsHeroStyle.Primary,
                centered = true,
                actions = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The session is cleared and then given defaults before navigating, so
                        // this button always opens a fresh mix; the quick-grid mix entry skips
                        // both calls and opens whatever session state already exists.
                        WdtzsHeroPrimaryButton(
                            text = stringResource(R.string.wdtzs_home_start_mix),
                            onClick = {
                                WdtzsMixSession.clear()
                                WdtzsMixSession.ensureDefaults()
                                onNavigate(
                                    WdtzsUniversalMixFragment(),
                                    context.getString(R.string.wdtzs_universal_mix)
                                )
                            },
                            modifier = Modifier.weight(1f)
                        )
                        // Navigates only and leaves WdtzsMixSession untouched.
                        WdtzsHeroGhostButton(
                            text = stringResource(R.string.wdtzs_home_seasoning_generate),
                            onClick = {
                                onNavigate(
                                    WdtzsSeasoningGenerateFragment(),
                                    context.getString(R.string.wdtzs_title_seasoning_generate)
                                )
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            )

            // Each count is turned into text as it stands, so a count of 0 shows as "0" both
            // before loading and when the repository reports none.
            WdtzsMetricGrid(
                metrics = listOf(
                    WdtzsMetricItem(metrics.recipeCount.toString(), stringResource(R.string.wdtzs_metric_recipes)),
                    WdtzsMetricItem(metrics.missingCount.toString(), stringResource(R.string.wdtzs_metric_missing)),
                    WdtzsMetricItem(metrics.expiringCount.toString(), stringResource(R.string.wdtzs_metric_expiring))
                )
            )

            WdtzsSectionHeader(
                title = stringResource(R.string.wdtzs_recent_title),
                subtitle = stringResource(R.string.wdtzs_recent_subtitle)
            )
            // The description changes with the loaded records, while the tags are fixed literals
            // rather than string resources.
            WdtzsRecentEntryCard(
                title = stringResource(R.string.wdtzs_recent_entry_title),
                description = continueSummary,
                tags = listOf("历史", "评分", "复用"),
                accent = WdtzsColors.herb,
                onClick = {
                    onNavigate(
                        WdtzsRecentRecipesFragment(),
                        context.getString(R.string.wdtzs_title_recent)
                    )
                }
            )

            WdtzsSectionHeader(
                title = stringResource(R.string.wdtzs_quick_title),
                subtitle = stringResource(R.string.wdtzs_quick_subtitle)
            )
            // Dispatch goes by icon resource rather than by position; an item whose icon matches
            // no branch does nothing on tap, because the when has no else.
            WdtzsQuickGrid(items = quickActions, onClick = { item ->
                when (item.iconRes) {
                    // Unlike the hero start button, this path keeps the current mix session.
                    R.drawable.wdtzs_ic_mix -> onNavigate(
                        WdtzsUniversalMixFragment(),
                        context.getString(R.string.wdtzs_universal_mix)
                    )

                    R.drawable.wdtzs_ic_calc -> onNavigate(
                        WdtzsRatioCalcFragment(),
                        context.getString(R.string.wdtzs_ratio_calc)
                    )

                    R.drawable.wdtzs_ic_assistant -> onNavigate(
                        WdtzsSauceAssistantFragment(),
                        context.getString(R.string.wdtzs_sauce_assistant)
                    )

                    R.drawable.wdtzs_ic_fix -> onNavigate(
                        WdtzsTasteFixFragment(),
                        context.getString(R.string.wdtzs_taste_fix)
                    )
                }
            })

            WdtzsSectionHeader(
                title = stringResource(R.string.wdtzs_today_recommend),
                subtitle = stringResource(R.string.wdtzs_today_recommend_subtitle)
            )
            // Only the first of up to three loaded recipes is shown; when the list is empty the
            // card is omitted and the scene card below follows the header directly.
            todayRecommendations.firstOrNull()?.let { recipe ->
                WdtzsRecipeCard(
                    title = recipe.name,
                    subtitle = "${recipe.usageType} · ${recipe.spiceLevel} · ${recipe.regionStyle}",
                    tags = recipe.flavorTags.take(3),
                    accent = recipeCupColor(recipe.usageType),
                    status = recipe.difficulty,
                    onClick = {
                        onNavigate(
                            WdtzsTodayRecommendFragment.newInstance(recipe.recipeId),
                            context.getString(R.string.wdtzs_title_today_recommend)
                        )
                    }
                )
            }
            // Always shown, whether or not any recommendation loaded.
            WdtzsRecipeCard(
                title = stringResource(R.string.wdtzs_scene_card_title),
                subtitle = stringResource(R.string.wdtzs_scene_card_desc),
                tags = listOf("场景", "快捷", "预设"),
                accent = WdtzsColors.ginger,
                onClick = {
                    onNavigate(
                        WdtzsSceneEntryFragment(),
                        context.getString(R.string.wdtzs_title_scene)
                    )
                }
            )

            WdtzsSectionHeader(
                title = stringResource(R.string.wdtzs_missing_alert),
                subtitle = stringResource(R.string.wdtzs_missing_subtitle)
            )
            // The guide row appears only when both lists are empty, which is also the case before
            // the first load completes.
            if (missingSeasonings.isEmpty() && expiringStocks.isEmpty()) {
                WdtzsAlertRow(
                    title = stringResource(R.string.wdtzs_missing_guide_title),
                    description = stringResource(R.string.wdtzs_missing_guide_desc),
                    badge = "料",
                    onClick = {
                        onNavigate(
                            WdtzsSeasoningStockFragment(),
                            context.getString(R.string.wdtzs_title_stock)
                        )
                    }
                )
            } else {
                // Each row's description joins up to two affected recipe names with "、". Every row
                // opens the same missing-seasoning screen without saying which item was tapped.
                missingSeasonings.forEach { item ->
                    WdtzsAlertRow(
                        title = "${item.name}待补",
                        description = item.affectedRecipes.take(2).joinToString("、"),
                        badge = "少",
                        onClick = {
                            onNavigate(
                                WdtzsMissingSeasoningFragment(),
                                context.getString(R.string.wdtzs_title_missing)
                            )
                        }
                    )
                }
                // Expiring rows come after missing rows, and each one opens the stock screen.
                expiringStocks.forEach { stock ->
                    // Days left until expiry, never below zero; 0 when no expiry date is set.
                    val days = stock.expiryDateEpoch?.let {
                        // toDays truncates toward zero, so 36 hours left shows as 1 day and 20
                        // hours shows as 0. A date already passed gives a negative difference,
                        // which the clamp turns into 0.
                        TimeUnit.MILLISECONDS.toDays(it - System.currentTimeMillis()).coerceAtLeast(0L)
                    } ?: 0L
                    // The title is built with a string template instead of a resource, so its
                    // wording stays in this code.
                    WdtzsAlertRow(
                        title = "${stock.name} ${days} 天后到期",
                        description = stringResource(R.string.wdtzs_timeline_expiry_title, stock.name),
                        badge = "期",
                        onClick = {
                            onNavigate(
                                WdtzsSeasoningStockFragment(),
                                context.getString(R.string.wdtzs_title_stock)
                            )
                        }
                    )
                }
            }
    }
}
