/*
 * Compose screens for the seasoning section: the stock list with an inline editor and a catalog
 * check list, the stock-based recipe generator, and the shopping list, plus the date picker dialog
 * used by the editor. Each screen keeps its rows in remembered state and fills them from
 * WdtzsRepository inside a LaunchedEffect. The stock and shopping screens key that effect on a
 * refreshKey counter, which they hand to their save, toggle and add helpers; any change to its
 * value re-runs the load. Repository work runs in coroutines from rememberCoroutineScope, so it is
 * cancelled when the screen leaves composition.
 */
package com.torrerix.wdtzs.ui.seasoning

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.MissingSeasoningItem
import com.torrerix.wdtzs.data.RecipeFilter
import com.torrerix.wdtzs.data.RecipeSummary
import com.torrerix.wdtzs.data.SeasoningCatalogItem
import com.torrerix.wdtzs.data.StockStatus
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.addShopping
import com.torrerix.wdtzs.data.getMissingSeasonings
import com.torrerix.wdtzs.data.listCatalog
import com.torrerix.wdtzs.data.listMissingForRecipe
import com.torrerix.wdtzs.data.listRecipes
import com.torrerix.wdtzs.data.listShopping
import com.torrerix.wdtzs.data.listStock
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.ui.common.WdtzsAlertRow
import com.torrerix.wdtzs.ui.common.WdtzsBookCard
import com.torrerix.wdtzs.ui.common.WdtzsCheckItem
import com.torrerix.wdtzs.ui.common.WdtzsContentCard
import com.torrerix.wdtzs.ui.common.WdtzsDatePickerRange
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState
import com.torrerix.wdtzs.ui.common.WdtzsHero
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsPrimaryButton
import com.torrerix.wdtzs.ui.common.WdtzsRecipeCard
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsSegmented
import com.torrerix.wdtzs.ui.common.WdtzsSubpageScaffold
import com.torrerix.wdtzs.ui.common.recipeCupColor
import com.torrerix.wdtzs.ui.common.showWdtzsToast
import com.torrerix.wdtzs.ui.recipes.WdtzsRecipeDetailFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * 库存页：列出库存，点一项编辑余量、档位与保质期；下方按调料目录勾选登记。
 */
@Composable
fun WdtzsSeasoningStockScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A counter rather than a flag: each new value restarts the LaunchedEffect below, which
    // re-reads both stock and catalog. The number itself carries no meaning beyond changing.
    val refreshKey = remember { mutableIntStateOf(0) }
    // Holds a working copy of the row being edited, and null hides the editor card. Edits replace
    // it with a modified copy, while the row in stocks stays as loaded until the next reload.
    val editing = remember { mutableStateOf<WdtzsSeasoningStockEntity?>(null) }
    // Both lists start empty, so the first frame shows the empty state until the repository reads
    // return.
    var stocks by remember { mutableStateOf(emptyList<WdtzsSeasoningStockEntity>()) }
    var catalog by remember { mutableStateOf(emptyList<SeasoningCatalogItem>()) }
    var pickingDate by remember { mutableStateOf(false) }
    val fmt = remember { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }

    // Runs on entry and again whenever refreshKey changes. The catalog read starts only after
    // listStock has returned.
    LaunchedEffect(refreshKey.intValue) {
        stocks = WdtzsRepository.listStock()
        catalog = WdtzsRepository.listCatalog()
    }

    // The page scrolls as one column, so every stock and catalog row is composed at once rather
    // than lazily.
    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsSectionHeader("已登记调料", "点一项修改余量、档位与保质期")
        if (stocks.isEmpty()) {
            WdtzsEmptyState(stringResource(R.string.wdtzs_empty_stock_title), stringResource(R.string.wdtzs_empty_stock_desc))
        }
        // Each card's description joins category, remark and the formatted expiry with " · ",
        // dropping nulls and blanks. A blank remark therefore leaves no stray separator between
        // category and expiry.
        stocks.forEach { stock ->
            val expiry = stock.expiryDateEpoch?.let { "保质期至 ${fmt.format(Date(it))}" }
            WdtzsBookCard(
                title = stock.name,
                desc = listOfNotNull(stock.category, stock.remark, expiry).filter { it.isNotBlank() }.joinToString(" · "),
                badge = stock.stockStatus,
                onClick = { editing.value = stock }
            )
        }

        // The editor shows only while an item is selected. Every control below rebuilds editing
        // from item, the value read at this composition; each change triggers a recomposition, so
        // item is current when the next edit happens.
        editing.value?.let { item ->
            WdtzsContentCard {
                Text(item.name, color = WdtzsColors.ink, style = MaterialTheme.typography.titleMedium)
                // The remark text is what the field labelled 余量 edits; typing changes only the
                // working copy.
                OutlinedTextField(
                    value = item.remark,
                    onValueChange = { editing.value = item.copy(remark = it) },
                    label = { Text("余量") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The status is stored as the label text itself, the same string the catalog rows
                // compare with StockStatus.EMPTY.label.
                WdtzsSegmented(StockStatus.labels(), item.stockStatus) { editing.value = item.copy(stockStatus = it) }
                OutlinedButton(onClick = { pickingDate = true }) {
                    // Shows the chosen expiry in the screen's yyyy-MM-dd format, or the pick-date
                    // text while there is none.
                    Text(item.expiryDateEpoch?.let { fmt.format(Date(it)) } ?: stringResource(R.string.wdtzs_pick_date))
                }
                // The save helper gets the editing holder and refreshKey rather than a copy of the
                // item, so it reads whatever the holder contains when the coroutine runs.
                WdtzsPrimaryButton("保存", { scope.launch { saveEditedStock(context, editing, refreshKey) } }, Modifier.fillMaxWidth())
            }
            // The dialog sits inside the editor block, so it can show only while an item is
            // selected. A pick updates the working copy, and the dialog calls onDismiss after
            // every pick, which clears the flag.
            if (pickingDate) {
                // 保质期只能选今天及以后
                WdtzsDatePickerDialog(
                    range = WdtzsDatePickerRange.FUTURE_FROM_NOW,
                    initial = item.expiryDateEpoch,
                    onPicked = { editing.value = item.copy(expiryDateEpoch = it) },
                    onDismiss = { pickingDate = false }
                )
            }
        }

        WdtzsSectionHeader(stringResource(R.string.wdtzs_catalog_check))
        // Each catalog row looks up its stock entry by seasoningId, scanning the whole stock list
        // per row. With no match, the row shows the empty-status text.
        catalog.forEach { item ->
            val stock = stocks.firstOrNull { it.seasoningId == item.seasoningId }
            // A row counts as checked only when it is registered and its status is not the EMPTY
            // label, so an entry marked empty still shows its status but reads as unchecked.
            // Toggling passes the new state, the catalog item and refreshKey to
            // toggleSeasoningStock.
            WdtzsCheckItem(
                title = item.name,
                subtitle = item.category,
                status = stock?.stockStatus ?: stringResource(R.string.wdtzs_stock_status_empty),
                checked = stock != null && stock.stockStatus != StockStatus.EMPTY.label,
                onCheckedChange = { checked -> scope.launch { toggleSeasoningStock(checked, item, refreshKey) } }
            )
        }
    }
}

/**
 * 日期选择弹窗，可选日期由 [range] 限定。DatePicker 按 UTC 零点给出日期。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WdtzsDatePickerDialog(
    range: WdtzsDatePickerRange,
    initial: Long?,
    onPicked: (Long) -> Unit,
    onDismiss: () -> Unit,
) {
    // Start of today in UTC, found by cutting the current millis down to a whole multiple of 86
    // 400 000. For example, 129 600 000 (a day and a half) gives 86 400 000. This matches the
    // picker's UTC-midnight dates. Because it is remembered, the value holds for as long as the
    // dialog stays composed.
    val todayStart = remember { System.currentTimeMillis().let { it - it % TimeUnit.DAYS.toMillis(1) } }
    // The picker state is remembered, so initial only seeds the first selection; a later change to
    // initial does not move it.
    val state = rememberDatePickerState(
        initialSelectedDateMillis = initial,
        selectableDates = object : SelectableDates {
            // Both ranges include today, because today's date arrives as exactly todayStart. The
            // range is checked afresh for each date the picker asks about.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean = when (range) {
                WdtzsDatePickerRange.PAST_TO_TODAY -> utcTimeMillis <= todayStart
                WdtzsDatePickerRange.FUTURE_FROM_NOW -> utcTimeMillis >= todayStart
            }
        }
    )
    // Confirm stays disabled until a date is selected. On confirm, the millis go to onPicked
    // before onDismiss, so a caller always sees the dismiss after a pick.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    state.selectedDateMillis?.let(onPicked)
                    onDismiss()
                },
                enabled = state.selectedDateMillis != null
            ) { Text("确定") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    ) {
        DatePicker(state)
    }
}

/**
 * 库存生成页：按当前库存给出可做或只差一味的配方，以及需要补买的调料。
 */
@Composable
fun WdtzsSeasoningGenerateScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var recipes by remember { mutableStateOf(emptyList<Pair<RecipeSummary, List<String>>>()) }
    var missing by remember { mutableStateOf(emptyList<MissingSeasoningItem>()) }

    // Keyed on Unit, so the lists load once per entry into composition and are not refreshed after
    // an item is added to shopping. listMissingForRecipe runs once per kept recipe, in sequence.
    // sortedBy is stable, so recipes with the same count keep the repository's order.
    LaunchedEffect(Unit) {
        // 可做的排在只差一味的前面，各自带上还缺的调料
        recipes = WdtzsRepository.listRecipes(RecipeFilter())
            .filter { it.missingRequiredCount <= 1 }
            .sortedBy { it.missingRequiredCount }
            .map { it to WdtzsRepository.listMissingForRecipe(it.recipeId) }
        // 影响配方多的调料排在前面
        missing = WdtzsRepository.getMissingSeasonings().sortedByDescending { it.affectedRecipes.size }
    }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("库存生成", stringResource(R.string.wdtzs_title_seasoning_generate), "按已登记调料推荐能做的配方和要补的调料", WdtzsHeroStyle.Herb)

        WdtzsSectionHeader("可以做")
        if (recipes.isEmpty()) {
            WdtzsEmptyState(stringResource(R.string.wdtzs_empty_recipes_title), stringResource(R.string.wdtzs_empty_recipes_desc))
        }
        // A recipe whose lacking list is empty shows the can-make text. Otherwise it shows 缺
        // followed by the names joined with 、, so two missing seasonings A and B give 缺A、B.
        recipes.forEach { (recipe, lacking) ->
            WdtzsRecipeCard(
                title = recipe.name,
                subtitle = "${recipe.usageType} · ${recipe.spiceLevel}",
                tags = recipe.flavorTags,
                accent = recipeCupColor(recipe.usageType),
                status = if (lacking.isEmpty()) stringResource(R.string.wdtzs_can_make) else "缺${lacking.joinToString("、")}",
                onClick = {
                    onNavigate(WdtzsRecipeDetailFragment.newInstance(recipe.recipeId), context.getString(R.string.wdtzs_title_detail))
                }
            )
        }

        // The header action navigates to a fresh WdtzsShoppingListFragment on every tap.
        WdtzsSectionHeader(
            title = "需要补的调料",
            subtitle = "点一项加入购物清单",
            actionText = stringResource(R.string.wdtzs_title_shopping),
            onAction = { onNavigate(WdtzsShoppingListFragment(), context.getString(R.string.wdtzs_title_shopping)) }
        )
        // Each row lists at most the first three affected recipes, most-affecting seasonings
        // first.
        missing.forEach { item ->
            WdtzsAlertRow(
                title = item.name,
                description = item.affectedRecipes.take(3).joinToString("、"),
                badge = item.statusLabel,
                onClick = {
                    scope.launch {
                        // Every tap calls addShopping again, with 缺料提醒 and the first affected
                        // recipe's name as its other arguments, or an empty string when the list
                        // is empty.
                        WdtzsRepository.addShopping(item.name, "缺料提醒", item.affectedRecipes.firstOrNull().orEmpty())
                        // The toast follows only a completed addShopping; an exception there ends
                        // the coroutine before it.
                        showWdtzsToast(context, R.string.wdtzs_save_success)
                    }
                }
            )
        }
    }
}

/**
 * 购物清单页：输入框添加、勾选已买；清单为空时显示空状态。
 */
@Composable
fun WdtzsShoppingListScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val refreshKey = remember { mutableIntStateOf(0) }
    // The holder itself, not its text, goes to the add helpers, so they read and can change the
    // same state the field shows.
    val newItemName = remember { mutableStateOf("") }
    var items by remember { mutableStateOf(emptyList<WdtzsShoppingItemEntity>()) }

    // Reloads the list on entry and whenever refreshKey changes.
    LaunchedEffect(refreshKey.intValue) {
        items = WdtzsRepository.listShopping()
    }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        // 空白输入不添加
        OutlinedTextField(
            value = newItemName.value,
            onValueChange = { newItemName.value = it },
            placeholder = { Text(stringResource(R.string.wdtzs_shopping_add_hint)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                if (newItemName.value.isNotBlank()) scope.launch { addShoppingItemFromAction(context, newItemName, refreshKey) }
            }),
            modifier = Modifier.fillMaxWidth(),
        )
        // The button and the keyboard's Done both check isNotBlank before launching, but they call
        // different helpers: addShoppingItemFromField here, addShoppingItemFromAction for Done.
        WdtzsPrimaryButton(stringResource(R.string.wdtzs_shopping_add_btn), {
            if (newItemName.value.isNotBlank()) scope.launch { addShoppingItemFromField(context, newItemName, refreshKey) }
        }, Modifier.fillMaxWidth())

        // The empty state appears under the input, which stays usable.
        if (items.isEmpty()) {
            WdtzsShoppingListEmpty()
        }
        // The subtitle joins scene tag and note with " · ", skipping blanks. The checkbox and the
        // 已购 status follow item.checked from the last load, so a toggle shows once the list is
        // reloaded.
        items.forEach { item ->
            WdtzsCheckItem(
                title = item.name,
                subtitle = listOf(item.sceneTag, item.note).filter { it.isNotBlank() }.joinToString(" · "),
                status = if (item.checked) "已购" else stringResource(R.string.wdtzs_mark_purchased),
                checked = item.checked,
                onCheckedChange = { checked -> scope.launch { updateShoppingItemChecked(item, checked, context, refreshKey) } }
            )
        }
    }
}

/** 购物清单为空时的提示。 */
@Composable
fun WdtzsShoppingListEmpty() {
    WdtzsEmptyState(stringResource(R.string.wdtzs_empty_shopping_title), stringResource(R.string.wdtzs_empty_shopping_desc))
}
