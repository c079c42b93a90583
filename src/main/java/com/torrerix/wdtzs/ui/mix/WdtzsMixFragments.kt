/*
 * Builds the mix tab. It loads filter options and the current session's mix from the repository,
 * then shows tool pills, a form that edits the shared WdtzsMixSession, a ratio card and a step
 * list. Every destination is passed to the caller through onNavigate. Edits in the form and the
 * people stepper are written into WdtzsMixSession, then a coroutine regenerates mixResult and
 * increments refreshKey, which restarts the loading effect so options and the result are read
 * again. WdtzsMixSession and WdtzsTabRequest are shared objects that this composable reads and
 * writes, so their values outlive the screen.
 */
package com.torrerix.wdtzs.ui.mix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.fragment.app.Fragment

import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.FilterOptions
import com.torrerix.wdtzs.data.MixResult
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.generateMixFromSession
import com.torrerix.wdtzs.data.getFilterOptions
import com.torrerix.wdtzs.ui.common.WdtzsFormField
import com.torrerix.wdtzs.ui.common.WdtzsFormPanel
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsPeopleStepper
import com.torrerix.wdtzs.ui.common.WdtzsPillItem
import com.torrerix.wdtzs.ui.common.WdtzsPillRow
import com.torrerix.wdtzs.ui.common.WdtzsRatioCard
import com.torrerix.wdtzs.ui.common.WdtzsRatioLine
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsSimpleHero
import com.torrerix.wdtzs.ui.common.WdtzsStepRow
import com.torrerix.wdtzs.ui.common.WdtzsTabRequest
import com.torrerix.wdtzs.ui.common.WdtzsTabScaffold

import kotlinx.coroutines.launch

@Composable
fun WdtzsMixScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Serves only as a trigger: each increment restarts the LaunchedEffect that is keyed on it.
    var refreshKey by remember { mutableIntStateOf(0) }
    var mixResult by remember { mutableStateOf<MixResult?>(null) }
    // Starts with six empty lists, so the hard-coded fallback labels below are shown until the
    // first load finishes.
    var options by remember {
        mutableStateOf(
            FilterOptions(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
            ),
        )
    }
    // Runs on first composition and again whenever refreshKey changes. ensureDefaults runs first
    // so that hasContent and generation see a populated session. When the session has no content,
    // mixResult is reset to null, which selects the default ratio card.
    LaunchedEffect(refreshKey) {
        WdtzsMixSession.ensureDefaults()
        options = WdtzsRepository.getFilterOptions()
        mixResult = if (WdtzsMixSession.hasContent()) {
            WdtzsRepository.generateMixFromSession()
        } else {
            null
        }
    }
    // Keyed on Unit, so it runs once each time the screen enters composition. The flag is cleared
    // before navigating, so a pending request is used once and not replayed when the screen comes
    // back.
    LaunchedEffect(Unit) {
        if (WdtzsTabRequest.openMixUniversal) {
            WdtzsTabRequest.openMixUniversal = false
            onNavigate(WdtzsUniversalMixFragment(), context.getString(R.string.wdtzs_universal_mix))
        }
    }
    // Each empty option list falls back to fixed labels. Flavor and spice keep at most three
    // entries, and take(3) runs before ifEmpty, so the fallback applies only when no options exist
    // at all. Usage options are not truncated.
    val userPickedUsage = options.usageTypes.ifEmpty {
        listOf("凉拌汁", "火锅蘸料", "烧烤刷酱", "腌肉汁", "拌面汁", "拌饭汁", "海鲜蘸汁", "饺子蘸汁")
    }
    val userPickedFlavor = options.flavorTags.take(3).ifEmpty { listOf("酸甜", "蒜香", "麻酱") }
    val userPickedSpice = options.spiceLevels.take(3).ifEmpty { listOf("不辣", "微辣", "中辣") }
    // Only the first pill is created with the flag set to true.
    val mixTools = listOf(
        WdtzsPillItem(stringResource(R.string.wdtzs_scale_recipe), true),
        WdtzsPillItem(stringResource(R.string.wdtzs_sauce_assistant)),
        WdtzsPillItem(stringResource(R.string.wdtzs_kitchen_convert)),
        WdtzsPillItem(stringResource(R.string.wdtzs_taste_fix)),
    )
    val formFields = listOf(
        WdtzsFormField(stringResource(R.string.wdtzs_field_usage), userPickedUsage, WdtzsMixSession.usage, true),
        WdtzsFormField(stringResource(R.string.wdtzs_field_flavor), userPickedFlavor, WdtzsMixSession.flavor),
        WdtzsFormField(stringResource(R.string.wdtzs_field_spice), userPickedSpice, WdtzsMixSession.spice),
    )
    // Placeholder rows, shown only when there is no generated mix.
    val ratioFallback = listOf(
        WdtzsRatioLine("生抽", "24ml", 0.72f),
        WdtzsRatioLine("陈醋", "18ml", 0.58f),
        WdtzsRatioLine("蒜末", "12g", 0.48f),
        WdtzsRatioLine("辣椒油", "8ml", 0.36f),
    )
    WdtzsTabScaffold {
        WdtzsSimpleHero(
            stringResource(R.string.wdtzs_mix_hero_title),
            stringResource(R.string.wdtzs_mix_hero_desc),
            WdtzsHeroStyle.Herb,
        )
        WdtzsSectionHeader(stringResource(R.string.wdtzs_mix_tools), stringResource(R.string.wdtzs_mix_tools_subtitle))
        // Picks the destination by comparing the tapped label with the same resource strings used
        // to build the pills. Any label that matches none of the first three goes to the taste-fix
        // screen.
        WdtzsPillRow(mixTools) {
            val f = when (it.label) {
                context.getString(R.string.wdtzs_scale_recipe) -> WdtzsScaleRecipeFragment()
                context.getString(R.string.wdtzs_sauce_assistant) -> WdtzsSauceAssistantFragment()
                context.getString(R.string.wdtzs_kitchen_convert) -> WdtzsKitchenConverterFragment()
                else -> WdtzsTasteFixFragment()
            }
            onNavigate(f, it.label)
        }
        WdtzsFormPanel(
            formFields,
            { i, v ->
                when (i) {
                    0 -> WdtzsMixSession.update(usage = v)
                    1 -> WdtzsMixSession.update(flavor = v)
                    2 -> WdtzsMixSession.update(spice = v)
                }
                // Sets the result directly and then increments refreshKey, so the effect
                // regenerates once more and also reloads the options.
                scope.launch {
                    mixResult = WdtzsRepository.generateMixFromSession()
                    refreshKey++
                }
            },
        ) {
            WdtzsPeopleStepper(
                WdtzsMixSession.people ?: 3,
                { n ->
                    WdtzsMixSession.update(people = n)
                    scope.launch {
                        mixResult = WdtzsRepository.generateMixFromSession()
                        refreshKey++
                    }
                },
            )
        }
        // Copies the delegated state into a local val, because the null check can only smart-cast
        // a local.
        val mix = mixResult
        if (mix != null) {
            // Bars are scaled against the largest amount, with a floor of 1.0. Amounts 30 and 15
            // give bars of 1.0 and 0.5, while 0.5 and 0.25 are divided by 1.0 and stay 0.5 and
            // 0.25. With no lines, maxAmt is 1.0.
            val maxAmt = mix.lines.maxOfOrNull { it.amount }?.coerceAtLeast(1.0) ?: 1.0
            // Only the first four lines are shown. displayAmount is used when present; otherwise
            // amount and unit are joined, so 24.0 with "ml" gives "24.0ml".
            val real = mix.lines.take(4).map { line ->
                WdtzsRatioLine(
                    line.name,
                    line.displayAmount ?: "${line.amount}${line.unit}",
                    (line.amount / maxAmt).toFloat(),
                )
            }
            WdtzsRatioCard(
                "生成比例：${mix.recipeName}",
                "${mix.weightG}g 食材",
                real,
                { onNavigate(WdtzsMixResultFragment(), context.getString(R.string.wdtzs_title_mix_result)) },
            )
        } else {
            WdtzsRatioCard(
                stringResource(R.string.wdtzs_mix_ratio_default_title),
                stringResource(R.string.wdtzs_mix_ratio_default_hint),
                ratioFallback,
                { onNavigate(WdtzsUniversalMixFragment(), context.getString(R.string.wdtzs_universal_mix)) },
            )
        }
        WdtzsSectionHeader(stringResource(R.string.wdtzs_mix_steps), stringResource(R.string.wdtzs_mix_steps_subtitle))
        // The whole step block is tappable with no ripple, because indication is null, and it
        // opens the taste-fix screen.
        Column(
            modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onNavigate(WdtzsTasteFixFragment(), context.getString(R.string.wdtzs_taste_fix)) },
        ) {
            // Generated steps replace the defaults only when there are at least three. With fewer
            // than three, or with no mix, the three steps from string resources are shown.
            val stepTexts = mixResult?.steps?.take(3).orEmpty()
            if (stepTexts.size >= 3) {
                stepTexts.forEachIndexed { i, text ->
                    WdtzsStepRow(i + 1, text)
                }
            } else {
                WdtzsStepRow(1, stringResource(R.string.wdtzs_mix_step1_title), stringResource(R.string.wdtzs_mix_step1_desc))
                WdtzsStepRow(2, stringResource(R.string.wdtzs_mix_step2_title), stringResource(R.string.wdtzs_mix_step2_desc))
                WdtzsStepRow(3, stringResource(R.string.wdtzs_mix_step3_title), stringResource(R.string.wdtzs_mix_step3_desc))
            }
        }
    }
}
