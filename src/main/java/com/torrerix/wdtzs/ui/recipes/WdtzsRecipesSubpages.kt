/*
 * Compose screens for the recipe subpages, each keeping its loaded data in remembered state that a
 * LaunchedEffect fills from suspending WdtzsRepository calls, then drawing it with the shared
 * Wdtzs components inside a vertically scrolling scaffold. The state starts as empty lists, null
 * or zero, so the first frames show empty or zero content until the load finishes. Opening a
 * recipe always goes through the caller's onNavigate with a fragment from
 * WdtzsRecipeDetailFragment.newInstance and the detail title string. The filter panel edits a
 * local draft of RecipeFilter and writes it to WdtzsRecipeFilterState only when the user applies
 * it.
 */
package com.torrerix.wdtzs.ui.recipes

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.FilterOptions
import com.torrerix.wdtzs.data.MixResult
import com.torrerix.wdtzs.data.RecipeDetail
import com.torrerix.wdtzs.data.RecipeFilter
import com.torrerix.wdtzs.data.RecipeSummary
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.buildMixResult
import com.torrerix.wdtzs.data.countRecipesByUsage
import com.torrerix.wdtzs.data.getFilterOptions
import com.torrerix.wdtzs.data.getRecipe
import com.torrerix.wdtzs.data.listMissingForRecipe
import com.torrerix.wdtzs.data.listRecipes
import com.torrerix.wdtzs.data.matchByIngredient
import com.torrerix.wdtzs.ui.common.WdtzsActionRow
import com.torrerix.wdtzs.ui.common.WdtzsAlertRow
import com.torrerix.wdtzs.ui.common.WdtzsChipRow
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState
import com.torrerix.wdtzs.ui.common.WdtzsHero
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsMetricGrid
import com.torrerix.wdtzs.ui.common.WdtzsMetricItem
import com.torrerix.wdtzs.ui.common.WdtzsRatioBar
import com.torrerix.wdtzs.ui.common.WdtzsRecipeCard
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsStepRow
import com.torrerix.wdtzs.ui.common.WdtzsSubpageScaffold
import com.torrerix.wdtzs.ui.common.recipeCupColor
import com.torrerix.wdtzs.ui.common.showWdtzsToast
import com.torrerix.wdtzs.ui.common.switchWdtzsTabFromView
import kotlinx.coroutines.launch

private const val ARG_RECIPE_ID = "wdtzs_recipe_id"

private const val ARG_INGREDIENT = "wdtzs_ingredient"

/**
 * Lists every recipe from the repository, with a hero counting them and a metric grid of the most
 * common usage types.
 */
@Composable
fun WdtzsRecipeLibraryScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    var recipes by remember { mutableStateOf<List<RecipeSummary>>(emptyList()) }
    var usageCounts by remember { mutableStateOf<Map<String, Int>>(emptyMap()) }

    // Keyed on Unit, so this runs once each time the screen enters composition; the two loads run
    // one after the other, so the title count can update before the usage grid does.
    LaunchedEffect(Unit) {
        recipes = WdtzsRepository.listRecipes()
        usageCounts = WdtzsRepository.countRecipesByUsage()
    }

    WdtzsSubpageScaffold(modifier = Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(
            eyebrow = "本地预置配方库",
            title = "${recipes.size} 款厨房调汁配方",
            subtitle = "覆盖凉拌、火锅、烧烤、腌肉等多种用途",
            style = WdtzsHeroStyle.Primary,
        )

        // Takes the three usage types with the most recipes and cuts each label to four
        // characters, e.g. counts {A:5, B:9, C:2, D:7} give B 9, D 7, A 5; an empty map falls back
        // to one "0" item.
        val usageMetrics = usageCounts.entries
            .sortedByDescending { it.value }
            .take(3)
            .map { WdtzsMetricItem(it.value.toString(), it.key.take(4)) }
            .ifEmpty { listOf(WdtzsMetricItem("0", "配方")) }
        WdtzsMetricGrid(usageMetrics)

        WdtzsSectionHeader("分类列表")
        // The title comes from context.getString because stringResource is composable and cannot
        // be called inside the onClick lambda.
        recipes.forEach { recipe ->
            WdtzsRecipeCard(
                title = recipe.name,
                subtitle = "${recipe.usageType} · ${recipe.spiceLevel}",
                tags = recipe.flavorTags.take(2),
                accent = recipeCupColor(recipe.usageType),
                status = recipe.difficulty,
                onClick = {
                    onNavigate(
                        WdtzsRecipeDetailFragment.newInstance(recipe.recipeId),
                        context.getString(R.string.wdtzs_title_detail),
                    )
                },
            )
        }
    }
}

/**
 * Shows recipes that the repository matches to one ingredient, with the same navigation to the
 * detail page as the library.
 */
@Composable
fun WdtzsIngredientAdaptScreen(
    ingredient: String,
    onNavigate: (Fragment, String) -> Unit,
) {
    val context = LocalContext.current
    var recipes by remember { mutableStateOf<List<RecipeSummary>>(emptyList()) }

    // Keyed on ingredient, so a new ingredient cancels the running load and starts another; the
    // old list stays visible until the new one arrives.
    LaunchedEffect(ingredient) {
        recipes = WdtzsRepository.matchByIngredient(ingredient)
    }

    WdtzsSubpageScaffold(modifier = Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(
            eyebrow = "按食材匹配",
            title = "$ingredient 适合的蘸汁",
            subtitle = "优先推荐清爽、去腥、不过厚重的汁",
            style = WdtzsHeroStyle.Ginger,
        )

        // The initial list is empty, so this empty state also shows while the match is still
        // loading.
        if (recipes.isEmpty()) {
            WdtzsEmptyState(
                title = stringResource(R.string.wdtzs_empty_recipes_title),
                subtitle = stringResource(R.string.wdtzs_empty_recipes_desc),
            )
        } else {
            // The badge is the first character of difficulty; an empty difficulty gives an empty
            // badge.
            recipes.forEach { recipe ->
                WdtzsAlertRow(
                    title = recipe.name,
                    description = "${recipe.usageType} · ${recipe.spiceLevel}",
                    badge = recipe.difficulty.take(1),
                ) {
                    onNavigate(
                        WdtzsRecipeDetailFragment.newInstance(recipe.recipeId),
                        context.getString(R.string.wdtzs_title_detail),
                    )
                }
            }
        }
    }
}

/**
 * Loads one recipe and its mix lines at base quantities, then shows missing items, ratio bars,
 * steps and replacement notes, and actions to start mixing or save to the notebook.
 */
@Composable
fun WdtzsRecipeDetailScreen(
    recipeId: String,
    onNavigate: (Fragment, String) -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    var recipe by remember { mutableStateOf<RecipeDetail?>(null) }
    // The State holder is kept alongside the delegated property so the notebook save can be handed
    // the holder itself and read its value when it runs.
    val mixState = remember { mutableStateOf<MixResult?>(null) }
    var mixResult by mixState

    // The mix is built only when getRecipe returns a recipe, using its base people and base
    // weight; otherwise both stay null.
    LaunchedEffect(recipeId) {
        recipe = WdtzsRepository.getRecipe(recipeId)
        recipe?.let { detail ->
            mixResult = WdtzsRepository.buildMixResult(
                detail.recipeId,
                detail.basePeople,
                detail.baseWeightG,
            )
        }
    }

    // While the recipe is null an empty scaffold is drawn and composition returns here, so the
    // missing-items state and its effect below only enter composition once the detail exists.
    val detail = recipe ?: run {
        WdtzsSubpageScaffold {}
        return
    }
    // Worked example: amounts 30, 12.5 and 0.5 give a max of 30 and bar ratios of 1.0, about 0.42
    // and about 0.017; amounts 0.5 and 0.2 use 1.0, giving 0.5 and 0.2.
    val currentMix = mixResult
    // Largest amount scales the ratio bars; never below 1.0
    val maxAmount = currentMix?.lines?.maxOfOrNull { it.amount }?.coerceAtLeast(1.0) ?: 1.0
    var missingItems by remember { mutableStateOf<List<String>>(emptyList()) }

    // Keyed on recipeId like the first effect, so both reload together when a different recipe is
    // shown.
    LaunchedEffect(recipeId) {
        missingItems = WdtzsRepository.listMissingForRecipe(recipeId)
    }

    WdtzsSubpageScaffold(modifier = Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(
            eyebrow = "配方详情",
            title = detail.name,
            subtitle = detail.flavorTags.joinToString("、"),
            style = WdtzsHeroStyle.Primary,
        )

        // The section and its header are left out entirely when nothing is missing.
        if (missingItems.isNotEmpty()) {
            WdtzsSectionHeader(stringResource(R.string.wdtzs_recipe_missing_title))
            missingItems.forEach { item ->
                WdtzsAlertRow(
                    title = item,
                    description = stringResource(R.string.wdtzs_add_missing_shopping),
                    badge = "缺",
                ) {
                    // Each tap starts a new coroutine, so repeated taps call saveRecipeDetail
                    // again.
                    scope.launch { saveRecipeDetail(item, detail, context) }
                }
            }
        }

        // The header's action text shows the recipe's base weight in grams.
        WdtzsSectionHeader("标准比例", actionText = "${detail.baseWeightG}g")
        // Nothing is drawn until the mix result exists; the value uses displayAmount when present,
        // else amount and unit joined, e.g. 12.5 and "g" give "12.5g".
        mixResult?.lines?.forEach { line ->
            WdtzsRatioBar(
                label = line.name,
                value = line.displayAmount ?: "${line.amount}${line.unit}",
                ratio = (line.amount / maxAmount).toFloat(),
            )
        }

        WdtzsSectionHeader("步骤与替换")
        // Steps are numbered from 1 by adding one to the zero-based index.
        detail.steps.forEachIndexed { index, step ->
            WdtzsStepRow(index + 1, step)
        }
        // Replacement notes reuse the alert row with an empty click handler, so tapping them does
        // nothing.
        detail.replaceNotes.forEach { note ->
            WdtzsAlertRow(
                title = "替换建议",
                description = note,
            ) {}
        }

        // The primary action loads the recipe into WdtzsMixSession before switching tabs, so the
        // mix tab finds it there; the secondary action runs the notebook save in a coroutine tied
        // to this screen.
        WdtzsActionRow(
            primaryText = stringResource(R.string.wdtzs_add_to_mix),
            secondaryText = stringResource(R.string.wdtzs_save_notebook),
            onPrimary = {
                WdtzsMixSession.loadFromRecipe(detail)
                switchWdtzsTabFromView(view, R.id.nav_wdtzs_mix, openMixUniversal = true)
            },
            onSecondary = {
                scope.launch { saveMixResultToNotebookAndToast(mixState, context) }
            },
        )
    }
}

/**
 * Summarises how many recipes the local stock can make now or lacks items for, and lists up to ten
 * it can make.
 */
@Composable
fun WdtzsExistingSeasoningResultScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    var recipes by remember { mutableStateOf<List<RecipeSummary>>(emptyList()) }

    LaunchedEffect(Unit) {
        recipes = WdtzsRepository.listRecipes()
    }

    // The three counts read two separate fields, canMake and missingRequiredCount, so they need
    // not add up to the number of recipes.
    val canMakeCount = recipes.count { it.canMake }
    val missingOneCount = recipes.count { it.missingRequiredCount == 1 }
    val missingMoreCount = recipes.count { it.missingRequiredCount > 1 }

    WdtzsSubpageScaffold(modifier = Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(
            eyebrow = "已有调料筛选",
            title = "当前可直接做 $canMakeCount 款汁",
            subtitle = "基于本地库存与预置配方匹配",
            style = WdtzsHeroStyle.Herb,
        )

        WdtzsMetricGrid(
            listOf(
                WdtzsMetricItem(canMakeCount.toString(), stringResource(R.string.wdtzs_can_make)),
                WdtzsMetricItem(missingOneCount.toString(), stringResource(R.string.wdtzs_missing_one)),
                WdtzsMetricItem(missingMoreCount.toString(), "缺关键项"),
            ),
        )

        WdtzsSectionHeader("推荐先做")
        // Shows at most the first ten makeable recipes, in the order the repository returns them.
        recipes.filter { it.canMake }.take(10).forEach { recipe ->
            WdtzsRecipeCard(
                title = recipe.name,
                subtitle = "所有调料已具备",
                tags = recipe.flavorTags.take(2),
                accent = recipeCupColor(recipe.usageType),
                status = stringResource(R.string.wdtzs_can_make),
                onClick = {
                    onNavigate(
                        WdtzsRecipeDetailFragment.newInstance(recipe.recipeId),
                        context.getString(R.string.wdtzs_title_detail),
                    )
                },
            )
        }
    }
}

/**
 * Lets the user build a recipe filter across six option lists plus a stock condition, showing a
 * live match count, and saves it to the shared filter state only on apply.
 */
@Composable
fun WdtzsFilterPanelScreen(onApplied: () -> Unit) {
    val context = LocalContext.current
    // With all six option lists empty at first, each dimension shows only its 全部 chip until the
    // options load.
    var options by remember { mutableStateOf(FilterOptions(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())) }
    // The draft is read from the shared filter once, when this screen is first composed.
    var draft by remember { mutableStateOf(WdtzsRecipeFilterState.filter) }
    var matchCount by remember { mutableStateOf(0) }
    val canMakeLabel = stringResource(R.string.wdtzs_can_make)
    val missingOneLabel = stringResource(R.string.wdtzs_missing_one)

    // Keyed on draft, so every chip tap reloads the options and recounts matches against the
    // edited filter.
    LaunchedEffect(draft) {
        options = WdtzsRepository.getFilterOptions()
        matchCount = WdtzsRepository.listRecipes(draft).size
    }

    WdtzsSubpageScaffold(modifier = Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(
            eyebrow = "筛选条件",
            title = "按用途、辣度、口味和地区筛选",
            subtitle = "预计 $matchCount 款匹配",
            style = WdtzsHeroStyle.Herb,
        )

        FilterDimension(
            title = "用途",
            values = options.usageTypes,
            selected = draft.usageType,
            onSelect = { draft = draft.copy(usageType = it) },
        )
        FilterDimension(
            title = "辣度",
            values = options.spiceLevels,
            selected = draft.spiceLevel,
            onSelect = { draft = draft.copy(spiceLevel = it) },
        )
        FilterDimension(
            title = "口味",
            values = options.flavorTags,
            selected = draft.flavorTag,
            onSelect = { draft = draft.copy(flavorTag = it) },
        )
        FilterDimension(
            title = "地区",
            values = options.regionStyles,
            selected = draft.regionStyle,
            onSelect = { draft = draft.copy(regionStyle = it) },
        )
        FilterDimension(
            title = "食材",
            values = options.ingredientTags,
            selected = draft.ingredientTag,
            onSelect = { draft = draft.copy(ingredientTag = it) },
        )
        FilterDimension(
            title = "难度",
            values = options.difficulties,
            selected = draft.difficulty,
            onSelect = { draft = draft.copy(difficulty = it) },
        )

        WdtzsSectionHeader(stringResource(R.string.wdtzs_filter_stock))
        // Chips show the localized labels but the filter stores the codes "can_make" and
        // "missing_one"; any other stored value, including null, displays as 全部.
        val stockValues = listOf("全部", canMakeLabel, missingOneLabel)
        val stockSelected = when (draft.stockMatch) {
            "can_make" -> canMakeLabel
            "missing_one" -> missingOneLabel
            else -> "全部"
        }
        // The tapped label is mapped back to its code, and 全部 clears stockMatch to null.
        WdtzsChipRow(
            values = stockValues,
            selected = setOf(stockSelected),
        ) { value ->
            draft = draft.copy(
                stockMatch = when (value) {
                    canMakeLabel -> "can_make"
                    missingOneLabel -> "missing_one"
                    else -> null
                },
            )
        }

        // Apply copies the draft to the shared state, shows a toast and calls onApplied; clear
        // resets both the draft and the shared state and stays on this screen.
        WdtzsActionRow(
            primaryText = stringResource(R.string.wdtzs_apply_filter),
            secondaryText = stringResource(R.string.wdtzs_clear_filter),
            onPrimary = {
                WdtzsRecipeFilterState.filter = draft
                showWdtzsToast(context, R.string.wdtzs_save_success)
                onApplied()
            },
            onSecondary = {
                draft = RecipeFilter()
                WdtzsRecipeFilterState.clear()
            },
        )
    }
}

/**
 * Draws one filter dimension as chips, with 全部 put first and standing for no selection: a null
 * selection highlights 全部, and tapping 全部 reports null.
 */
@Composable
private fun FilterDimension(
    title: String,
    values: List<String>,
    selected: String?,
    onSelect: (String?) -> Unit,
) {
    WdtzsSectionHeader(title)
    val allValues = listOf("全部") + values
    WdtzsChipRow(
        values = allValues,
        selected = setOf(selected ?: "全部"),
    ) { value ->
        onSelect(if (value == "全部") null else value)
    }
}
