/*
 * Shows the seasoning inventory screen: one effect loads the catalog, stock rows, stats, unchecked
 * shopping items and expiring stock from WdtzsRepository into remembered state, and the UI reads
 * only that state. The screen has a hero, three stat cards, a checklist of catalog items and a
 * timeline of shopping and expiry rows. Toggling a checklist item writes or deletes a stock row in
 * a coroutine and then increments refreshKey. That increment reruns the load, so the checked set,
 * statuses, stats and timeline all follow from the stored data. Every navigation goes through
 * onNavigate with a new fragment instance and a title string.
 */
package com.torrerix.wdtzs.ui.seasoning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.SeasoningCatalogItem
import com.torrerix.wdtzs.data.StockStats
import com.torrerix.wdtzs.data.StockStatus
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.deleteStock
import com.torrerix.wdtzs.data.getStockStats
import com.torrerix.wdtzs.data.listCatalog
import com.torrerix.wdtzs.data.listExpiringStocks
import com.torrerix.wdtzs.data.listStock
import com.torrerix.wdtzs.data.listUncheckedShopping
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsSimpleHero
import com.torrerix.wdtzs.ui.common.WdtzsStockCard
import com.torrerix.wdtzs.ui.common.WdtzsTabScaffold
import com.torrerix.wdtzs.ui.common.WdtzsCheckItem
import com.torrerix.wdtzs.ui.common.WdtzsTimelineRow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@Composable
fun WdtzsSeasoningScreen(
    onNavigate: (Fragment, String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This counter is the only key of the load effect; any write that should show on screen must
    // be followed by an increment, or the state stays stale.
    val refreshKey = remember { mutableIntStateOf(0) }

    val catalog = remember { mutableStateOf(emptyList<SeasoningCatalogItem>()) }
    // associateBy keeps the last row when two stock rows share a seasoningId, so only that row is
    // read for status and deletion.
    val stockMap = remember { mutableStateOf(emptyMap<String, WdtzsSeasoningStockEntity>()) }
    val checkedIds = remember { mutableStateOf(emptySet<String>()) }
    val stats = remember { mutableStateOf(StockStats(0, 0, 0)) }
    val shopping = remember { mutableStateOf(emptyList<WdtzsShoppingItemEntity>()) }
    val expiring = remember { mutableStateOf(emptyList<WdtzsSeasoningStockEntity>()) }

    // Runs on first composition and again whenever refreshKey changes; a change while the block is
    // still running cancels it and starts over. The repository calls run one after another, and
    // catalog is assigned before it is used to derive names.
    LaunchedEffect(refreshKey.intValue) {
        catalog.value = WdtzsRepository.listCatalog()
        val stocks = WdtzsRepository.listStock()
        stockMap.value = stocks.associateBy { it.seasoningId }
        // An item counts as checked when it has a stock row whose status is anything but the EMPTY
        // label; items with no row, or an EMPTY row, are unchecked.
        checkedIds.value = stocks.filter { it.stockStatus != StockStatus.EMPTY.label }.map { it.seasoningId }.toSet()
        // getStockStats takes names rather than ids, so ids are mapped through the catalog; a
        // checked id missing from the catalog contributes no name.
        val checkedNames = catalog.value.filter { it.seasoningId in checkedIds.value }.map { it.name }.toSet()
        stats.value = WdtzsRepository.getStockStats(checkedNames)
        // Capped at five, so the shopping title count shown below is at most 5 even if more items
        // are unchecked.
        shopping.value = WdtzsRepository.listUncheckedShopping().take(5)
        // The expiring list drives the timeline rows, while the expiring card shows
        // stats.expiringCount, so the two numbers come from different calls.
        expiring.value = WdtzsRepository.listExpiringStocks(30)
    }

    // The added 1 keeps total at least 1 for non-negative counts. For example, canMake 3 and
    // missingOne 1 give total 5, so the progress values are 0.6 and 0.2; with both counts 0 the
    // total is 1 and both progress values are 0.
    val total = stats.value.canMakeCount + stats.value.missingOneCount + 1
    val canMakeProgress = if (total > 0) stats.value.canMakeCount.toFloat() / total else 0.5f
    val missingProgress = if (total > 0) stats.value.missingOneCount.toFloat() / total else 0.35f
    // The count is capped at 10 and scaled to 0..1, so 4 gives 0.4 and 15 gives 1.0; a count of 0
    // shows a fixed 0.2 instead of an empty bar.
    val expiringProgress = if (stats.value.expiringCount > 0) {
        (stats.value.expiringCount.coerceAtMost(10)).toFloat() / 10f
    } else {
        0.2f
    }

    WdtzsTabScaffold {
        WdtzsSimpleHero(
            title = stringResource(R.string.wdtzs_seasoning_inventory_title),
            description = stringResource(R.string.wdtzs_seasoning_inventory_desc),
            style = WdtzsHeroStyle.Ginger,
            onClick = {
                onNavigate(
                    WdtzsSeasoningStockFragment(),
                    context.getString(R.string.wdtzs_title_stock)
                )
            }
        )

        // The three cards split the row width equally through weight(1f).
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            WdtzsStockCard(
                label = stringResource(R.string.wdtzs_stock_can_make),
                value = "${stats.value.canMakeCount} 款",
                progress = canMakeProgress,
                color = WdtzsColors.herb,
                modifier = Modifier.weight(1f),
                onClick = {
                    onNavigate(
                        WdtzsSeasoningGenerateFragment(),
                        context.getString(R.string.wdtzs_title_seasoning_generate)
                    )
                }
            )
            WdtzsStockCard(
                label = stringResource(R.string.wdtzs_stock_missing_one),
                value = "${stats.value.missingOneCount} 款",
                progress = missingProgress,
                color = WdtzsColors.ginger,
                modifier = Modifier.weight(1f),
                onClick = {
                    onNavigate(
                        WdtzsSeasoningGenerateFragment(),
                        context.getString(R.string.wdtzs_title_seasoning_generate)
                    )
                }
            )
            WdtzsStockCard(
                label = stringResource(R.string.wdtzs_stock_expiring),
                value = "${stats.value.expiringCount} 项",
                progress = expiringProgress,
                color = WdtzsColors.primary,
                modifier = Modifier.weight(1f),
                onClick = {
                    onNavigate(
                        WdtzsSeasoningStockFragment(),
                        context.getString(R.string.wdtzs_title_stock)
                    )
                }
            )
        }

        WdtzsSectionHeader(
            title = stringResource(R.string.wdtzs_seasoning_generate_section),
            subtitle = stringResource(R.string.wdtzs_seasoning_generate_subtitle)
        )

        // Only the first 12 catalog items get a checkbox; checked items beyond that cannot be
        // toggled here but still feed the stats through checkedNames.
        catalog.value.take(12).forEach { item ->
            val checked = item.seasoningId in checkedIds.value
            val stock = stockMap.value[item.seasoningId]
            // Unchecked items show the empty label, checked items whose row is LOW show the low
            // label, and every other checked item shows sufficient.
            val status = when {
                !checked -> stringResource(R.string.wdtzs_stock_status_empty)
                stock?.stockStatus == StockStatus.LOW.label -> stringResource(R.string.wdtzs_stock_status_low)
                else -> stringResource(R.string.wdtzs_stock_status_sufficient)
            }
            WdtzsCheckItem(
                title = item.name,
                subtitle = item.category,
                status = status,
                checked = checked,
                onCheckedChange = { isChecked ->
                    scope.launch {
                        if (isChecked) {
                            // Checking always writes SUFFICIENT, even if the row was LOW before. An
                            // existing row is updated in place, so the item never gets a second row.
                            WdtzsRepository.upsertStock(
                                WdtzsSeasoningStockEntity(
                                    id = stock?.id ?: 0L,
                                    seasoningId = item.seasoningId,
                                    name = item.name,
                                    category = item.category,
                                    stockStatus = StockStatus.SUFFICIENT.label,
                                )
                            )
                        } else {
                            // Unchecking removes the row entirely rather than writing EMPTY; it
                            // reads stockMap at click time, and an item with no row deletes
                            // nothing.
                            stockMap.value[item.seasoningId]?.let { WdtzsRepository.deleteStock(it.id) }
                        }
                        // This runs in the same coroutine after the write or delete returns, so
                        // the reload sees the new data.
                        refreshKey.intValue += 1
                    }
                }
            )
        }

        WdtzsSectionHeader(
            title = stringResource(R.string.wdtzs_shopping_expiry_section),
            subtitle = stringResource(R.string.wdtzs_shopping_expiry_subtitle)
        )

        // The guide row appears only when there are no shopping items and no expiring stock.
        if (shopping.value.isEmpty() && expiring.value.isEmpty()) {
            WdtzsTimelineRow(
                day = stringResource(R.string.wdtzs_timeline_today),
                title = stringResource(R.string.wdtzs_timeline_guide_title),
                subtitle = stringResource(R.string.wdtzs_timeline_guide_desc),
                onAction = {
                    onNavigate(
                        WdtzsShoppingListFragment(),
                        context.getString(R.string.wdtzs_title_shopping)
                    )
                }
            )
        } else {
            if (shopping.value.isNotEmpty()) {
                // Only the first three names are joined, but the title receives the full list
                // size, which can be up to 5.
                val shoppingNames = shopping.value.take(3).joinToString("、") { it.name }
                WdtzsTimelineRow(
                    day = stringResource(R.string.wdtzs_timeline_today),
                    title = stringResource(
                        R.string.wdtzs_timeline_shopping_title,
                        shopping.value.size
                    ),
                    subtitle = shoppingNames,
                    onAction = {
                        onNavigate(
                            WdtzsShoppingListFragment(),
                            context.getString(R.string.wdtzs_title_shopping)
                        )
                    }
                )
            }

            expiring.value.take(3).forEach { stock ->
                val days = stock.expiryDateEpoch?.let {
                    // toDays truncates toward zero, so an expiry 36 hours ahead gives 1 and one 20
                    // hours ahead gives 0; past dates clamp to 0.
                    TimeUnit.MILLISECONDS.toDays(it - System.currentTimeMillis()).coerceAtLeast(0L)
                } ?: 0L
                // Both 0 and a null expiry date end up here and show the today label.
                val label = if (days == 0L) {
                    stringResource(R.string.wdtzs_timeline_today)
                } else {
                    stringResource(R.string.wdtzs_timeline_days, days.toInt())
                }
                // When the category is blank, the subtitle falls back to the raw stock status
                // text.
                WdtzsTimelineRow(
                    day = label,
                    title = stringResource(R.string.wdtzs_timeline_expiry_title, stock.name),
                    subtitle = stock.category.ifBlank { stock.stockStatus },
                    onAction = {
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
