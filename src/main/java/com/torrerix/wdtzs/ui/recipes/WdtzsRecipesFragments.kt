/*
 * Renders a recipe browsing screen that loads filter options and recipe summaries from
 * WdtzsRepository, then shows quick filter chips, the matching recipes and a row of ingredient
 * chips. Quick filter clicks write into the shared WdtzsRecipeFilterState.filter and increment a
 * local counter, which restarts the loading effect. Recipes are therefore always queried with
 * whatever that shared filter currently holds. Every navigation action is passed to onNavigate as
 * a new fragment plus a localized title.
 */
package com.torrerix.wdtzs.ui.recipes

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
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
import com.torrerix.wdtzs.data.FilterOptions
import com.torrerix.wdtzs.data.RecipeSummary
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.getFilterOptions
import com.torrerix.wdtzs.data.listRecipes
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.ui.common.WdtzsChip
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState
import com.torrerix.wdtzs.ui.common.WdtzsRecipeCard
import com.torrerix.wdtzs.ui.common.WdtzsRecipeHeaderPanel
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsTabScaffold
import com.torrerix.wdtzs.ui.common.recipeCupColor

@Composable
fun WdtzsRecipesScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    // Only its changes matter: it is read solely as the LaunchedEffect key, so each increment
    // cancels and reruns the loading block.
    var refreshKey by remember { mutableIntStateOf(0) }
    val recipes = remember { mutableStateOf(listOf<RecipeSummary>()) }
    val ingredients = remember { mutableStateOf(listOf<String>()) }
    val selectedIngredient = remember { mutableStateOf<String?>(null) }
    // Starts with six empty lists so the first composition can render before the repository
    // answers; the option fallbacks below cover that window.
    val filterOptions = remember {
        mutableStateOf(
            FilterOptions(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
        )
    }
    // Reloads filter options and recipes whenever a quick filter changes
    LaunchedEffect(refreshKey) {
        // Must be assigned before the ingredients line, which reads filterOptions.value and would
        // otherwise see the previous options.
        filterOptions.value = WdtzsRepository.getFilterOptions()
        recipes.value = WdtzsRepository.listRecipes(WdtzsRecipeFilterState.filter)
        ingredients.value = filterOptions.value.ingredientTags.take(8)
        // A default is chosen only while nothing is selected, so a chip the user picked survives
        // later reloads; with tags [a, b] and no selection, a becomes selected.
        if (selectedIngredient.value == null && ingredients.value.isNotEmpty()) {
            selectedIngredient.value = ingredients.value.first()
        }
    }
    // Each option list is capped at five chips, and ifEmpty substitutes a fixed list when the
    // repository returns none, which is also what shows before the first load finishes.
    val usageOptions = filterOptions.value.usageTypes.take(5).ifEmpty { listOf("凉拌", "火锅", "烧烤") }
    val spiceOptions = filterOptions.value.spiceLevels.take(5).ifEmpty { listOf("微辣", "不辣") }
    val regionOptions = filterOptions.value.regionStyles.take(5).ifEmpty { listOf("川味") }
    WdtzsTabScaffold {
        // When the shared filter has no value for a field, the chip shows the first option as
        // selected while the filter itself keeps null for that field.
        WdtzsRecipeHeaderPanel(
            searchPlaceholder = stringResource(R.string.wdtzs_search_hint),
            onSearchClick = { onNavigate(WdtzsRecipeLibraryFragment(), context.getString(R.string.wdtzs_title_library)) },
            chipFilters = listOf(
                Triple("用途", usageOptions, WdtzsRecipeFilterState.filter.usageType ?: usageOptions.firstOrNull()),
                Triple("辣度", spiceOptions, WdtzsRecipeFilterState.filter.spiceLevel ?: spiceOptions.firstOrNull()),
                Triple("地区", regionOptions, WdtzsRecipeFilterState.filter.regionStyle ?: regionOptions.firstOrNull()),
            ),
            onFilterClick = { index, value ->
                WdtzsRecipeFilterState.filter = when (index) {
                    // The index follows the order of chipFilters: 0 is usage, 1 is spice, and any
                    // other index updates the region field.
                    0 -> WdtzsRecipeFilterState.filter.copy(usageType = value)
                    1 -> WdtzsRecipeFilterState.filter.copy(spiceLevel = value)
                    else -> WdtzsRecipeFilterState.filter.copy(regionStyle = value)
                }
                refreshKey++
            },
            onMoreFilter = { onNavigate(WdtzsFilterPanelFragment(), context.getString(R.string.wdtzs_title_filter)) },
        )
        // The count is the full result size, even though the list below renders at most 20 cards.
        WdtzsSectionHeader(
            title = stringResource(R.string.wdtzs_recipes_match) + " (${recipes.value.size})",
            actionText = stringResource(R.string.wdtzs_recipes_match_subtitle),
        )
        if (recipes.value.isEmpty()) {
            WdtzsEmptyState(
                title = stringResource(R.string.wdtzs_empty_recipes_title),
                subtitle = stringResource(R.string.wdtzs_empty_recipes_desc),
            )
        } else {
            // With 35 matches, the header reads (35) but only the first 20 cards are composed.
            recipes.value.take(20).forEach { recipe ->
                val badge = if (recipe.canMake) {
                    // canMake is checked first; otherwise exactly one missing item gets its own
                    // label, and every other count, including zero without canMake, gets the
                    // generic missing label.
                    stringResource(R.string.wdtzs_can_make)
                } else if (recipe.missingRequiredCount == 1) {
                    stringResource(R.string.wdtzs_missing_one)
                } else {
                    stringResource(R.string.wdtzs_missing_key)
                }
                // The accent colour comes from the usage type, and only the first two flavor tags
                // are shown.
                WdtzsRecipeCard(
                    title = recipe.name,
                    subtitle = "${recipe.usageType} · ${recipe.spiceLevel} · 缺${recipe.missingRequiredCount}项",
                    tags = recipe.flavorTags.take(2),
                    accent = recipeCupColor(recipe.usageType),
                    status = badge,
                    onClick = {
                        onNavigate(
                            WdtzsRecipeDetailFragment.newInstance(recipe.recipeId),
                            context.getString(R.string.wdtzs_title_detail),
                        )
                    },
                )
            }
        }
        WdtzsSectionHeader(
            title = stringResource(R.string.wdtzs_ingredient_match),
            actionText = stringResource(R.string.wdtzs_ingredient_match_subtitle),
        )
        // Horizontal scrolling lets up to eight ingredient chips fit on narrow screens without
        // wrapping.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A click stores the selection in remembered state before navigating, so the chip
            // stays highlighted while this composition is kept.
            ingredients.value.forEach { ingredient ->
                WdtzsChip(
                    text = ingredient,
                    selected = ingredient == selectedIngredient.value,
                    accentColor = WdtzsColors.herb,
                    onClick = {
                        selectedIngredient.value = ingredient
                        onNavigate(
                            WdtzsIngredientAdaptFragment.newInstance(ingredient),
                            context.getString(R.string.wdtzs_title_ingredient_adapt),
                        )
                    },
                )
            }
        }
    }
}
