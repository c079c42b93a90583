/*
 * Compose screens for a seasoning-mix flow, all coordinated through the shared WdtzsMixSession
 * object rather than through arguments. The scene assistant, the ratio calculator and the mix form
 * each write usage, flavor, people or weight into the session. The mix result and scale screens
 * then rebuild their MixResult from the session with generateMixFromSession. Screens move to one
 * another by building a Fragment and passing it with a title to the onNavigate callback. The
 * taste-fix and kitchen-converter screens stand apart and only list rules loaded from
 * WdtzsRepository once on entry.
 */
package com.torrerix.wdtzs.ui.mix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.CorrectionRule
import com.torrerix.wdtzs.data.FilterOptions
import com.torrerix.wdtzs.data.MixResult
import com.torrerix.wdtzs.data.SceneItem
import com.torrerix.wdtzs.data.SeasoningLine
import com.torrerix.wdtzs.data.UnitConvertRule
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.buildMixResult
import com.torrerix.wdtzs.data.generateMixFromSession
import com.torrerix.wdtzs.data.getFilterOptions
import com.torrerix.wdtzs.data.listCorrections
import com.torrerix.wdtzs.data.listScenes
import com.torrerix.wdtzs.data.listUnitConverts
import com.torrerix.wdtzs.data.matchBestRecipe
import com.torrerix.wdtzs.data.saveFailure
import com.torrerix.wdtzs.data.saveMixResultToRecord
import com.torrerix.wdtzs.theme.WdtzsColors
import com.torrerix.wdtzs.ui.common.WdtzsHeroStyle
import com.torrerix.wdtzs.ui.common.WdtzsMetricItem
import com.torrerix.wdtzs.ui.common.WdtzsActionRow
import com.torrerix.wdtzs.ui.common.WdtzsAlertRow
import com.torrerix.wdtzs.ui.common.WdtzsChipRow
import com.torrerix.wdtzs.ui.common.WdtzsContentCard
import com.torrerix.wdtzs.ui.common.WdtzsHero
import com.torrerix.wdtzs.ui.common.WdtzsMetricGrid
import com.torrerix.wdtzs.ui.common.WdtzsPeopleStepper
import com.torrerix.wdtzs.ui.common.WdtzsPrimaryButton
import com.torrerix.wdtzs.ui.common.WdtzsRatioBar
import com.torrerix.wdtzs.ui.common.WdtzsScrollChoiceRow
import com.torrerix.wdtzs.ui.common.WdtzsSectionHeader
import com.torrerix.wdtzs.ui.common.WdtzsSegmented
import com.torrerix.wdtzs.ui.common.WdtzsStepRow
import com.torrerix.wdtzs.ui.common.WdtzsSubpageScaffold
import com.torrerix.wdtzs.ui.common.showWdtzsToast
import kotlinx.coroutines.launch

/**
 * Form that gathers usage, flavor, spice, people and weight, seeded from the session, then stores
 * them back and opens the result screen.
 */
@Composable
internal fun WdtzsUniversalMixScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts with six empty lists, so the fallbacks below show until the LaunchedEffect fills in
    // the repository's options.
    var options by remember { mutableStateOf(FilterOptions(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())) }
    var usage by remember { mutableStateOf(WdtzsMixSession.usage) }
    var flavor by remember { mutableStateOf(WdtzsMixSession.flavor) }
    var spice by remember { mutableStateOf(WdtzsMixSession.spice) }
    // With no session values, the form starts at 2 people and 500 g.
    var people by remember { mutableIntStateOf(WdtzsMixSession.people ?: 2) }
    var weightText by remember { mutableStateOf((WdtzsMixSession.weightG ?: 500).toString()) }
    var preview by remember { mutableStateOf<MixResult?>(null) }

    LaunchedEffect(Unit) { options = WdtzsRepository.getFilterOptions() }

    // The built-in usage list is used whenever the repository returns no usage types, including
    // before loading finishes.
    val usageOptions = options.usageTypes.ifEmpty { listOf("凉拌汁", "火锅蘸料", "烧烤刷酱", "腌肉汁", "拌面汁", "拌饭汁", "海鲜蘸汁", "饺子蘸汁") }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero(stringResource(R.string.wdtzs_universal_mix), "用途 + 口味 + 辣度 + 重量生成比例", "适合不知道该怎么下调料时快速生成方案", WdtzsHeroStyle.Herb)

        FieldLabel(stringResource(R.string.wdtzs_field_usage))
        WdtzsScrollChoiceRow(usageOptions, usage, { usage = it })

        FieldLabel(stringResource(R.string.wdtzs_field_flavor))
        // At most the first six flavor tags are offered; a null flavor gives an empty selection
        // set.
        WdtzsChipRow(options.flavorTags.take(6), selected = setOfNotNull(flavor)) { flavor = it }

        FieldLabel(stringResource(R.string.wdtzs_field_spice))
        WdtzsSegmented(options.spiceLevels.ifEmpty { listOf("不辣", "微辣") }, spice) { spice = it }

        FieldLabel(stringResource(R.string.wdtzs_field_people))
        WdtzsPeopleStepper(people, { people = it })

        FieldLabel(stringResource(R.string.wdtzs_field_weight))
        OutlinedTextField(
            value = weightText,
            onValueChange = { v ->
                // Digits only, at most five of them
                if (v.all { it.isDigit() } && v.length <= 5) weightText = v
            },
            modifier = Modifier.fillMaxWidth(),
            suffix = { Text("g") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )

        // The preview starts as null, so nothing is listed under this header until a generated
        // result has been assigned.
        WdtzsSectionHeader("生成结果预览")
        preview?.lines?.take(4)?.forEach { line ->
            WdtzsRatioBar(line.name, line.displayAmount ?: "${line.amount}${line.unit}", 0.5f)
        }

        WdtzsPrimaryButton(stringResource(R.string.wdtzs_generate), {
            // An empty field passes the digit filter but gives null here, so it is rejected like
            // "0"; accepted weights run from 1 to 99999.
            val w = weightText.toIntOrNull()
            if (w == null || w <= 0) {
                showWdtzsToast(context, R.string.wdtzs_weight_invalid)
                return@WdtzsPrimaryButton
            }
            // The session is written before the coroutine starts, because the result screen builds
            // its mix from the session and receives nothing from this one.
            WdtzsMixSession.update(usage = usage, flavor = flavor, spice = spice, people = people, weightG = w)
            scope.launch {
                // Navigation waits inside the coroutine until generation has returned.
                preview = WdtzsRepository.generateMixFromSession()
                onNavigate(WdtzsMixResultFragment(), context.getString(R.string.wdtzs_title_mix_result))
            }
        }, Modifier.fillMaxWidth())
    }
}

/**
 * Shows the mix rebuilt from the current session, with totals, scaled bars, warnings and steps,
 * and offers save-and-exit or a move to the scale screen.
 */
@Composable
internal fun WdtzsMixResultScreen(onNavigate: (Fragment, String) -> Unit, onSavedAndExit: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var result by remember { mutableStateOf<MixResult?>(null) }
    // A result is generated once on entry; until it arrives, only a loading text is shown.
    LaunchedEffect(Unit) { result = WdtzsRepository.generateMixFromSession() }
    val r = result
    if (r == null) {
        WdtzsSubpageScaffold { Text("加载中...", color = WdtzsColors.ink) }
        return
    }
    // The low-salt hint appears only when the stored preferences contain "pref_low_salt".
    val lowSaltAvail = WdtzsRepository.getPreferences().contains("pref_low_salt")
    // The largest amount becomes the bar scale, floored at 1.0 and defaulting to 1.0 for no lines;
    // amounts 30 and 15 give bars of 1.0 and 0.5, while a lone 0.5 gives 0.5.
    val maxAmt = r.lines.maxOfOrNull { it.amount }?.coerceAtLeast(1.0) ?: 1.0
    // Only lines whose unit contains "ml" in any case count, so 30 ml plus 15 mL gives 45 and gram
    // lines are left out; the metric shows the truncated whole number.
    val totalMl = r.lines.filter { it.unit.contains("ml", ignoreCase = true) }.sumOf { it.amount }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("生成结果", "${r.weightG}g ${r.usageType} · ${r.recipeName}", "按当前人数和食材重量换算", WdtzsHeroStyle.Primary)

        WdtzsMetricGrid(
            listOf(
                WdtzsMetricItem("${totalMl.toInt()}ml", "总液体量"),
                WdtzsMetricItem("${r.lines.size}项", "调料"),
                WdtzsMetricItem("${r.steps.size}步", "制作"),
            ),
        )

        WdtzsSectionHeader("明细用量")
        r.lines.forEach { line ->
            WdtzsRatioBar(line.name, line.displayAmount ?: "${line.amount}${line.unit}", (line.amount / maxAmt).toFloat())
        }
        // The warning row is shown only when the result carries a warning.
        r.warning?.let { WdtzsAlertRow("提示", it, "!", {}) }
        if (lowSaltAvail) WdtzsAlertRow(stringResource(R.string.wdtzs_pref_low_salt), stringResource(R.string.wdtzs_low_salt_hint), "盐", {})

        WdtzsSectionHeader("制作步骤")
        // Steps are numbered from 1 in list order.
        r.steps.forEachIndexed { i, step -> WdtzsStepRow(i + 1, step) }

        WdtzsActionRow(stringResource(R.string.wdtzs_save_record), "调整份量", {
            scope.launch {
                // The record is saved before the toast and the exit, so the screen closes only
                // after saving returns.
                WdtzsRepository.saveMixResultToRecord(r, rating = null, nextTip = null)
                showWdtzsToast(context, R.string.wdtzs_save_success)
                onSavedAndExit()
            }
        }, {
            onNavigate(WdtzsScaleRecipeFragment(), context.getString(R.string.wdtzs_scale_recipe))
        })
    }
}

/**
 * Scales the best-matching recipe for the session's usage, flavor and spice to a target weight and
 * people count typed by the user.
 */
@Composable
internal fun WdtzsRatioCalcScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    var recipeName by remember { mutableStateOf("") }
    // These defaults show until a recipe is matched; if none matches, the blank name and 500 g / 2
    // people remain.
    var baseWeight by remember { mutableIntStateOf(500) }
    var basePeople by remember { mutableIntStateOf(2) }
    var targetWeight by remember { mutableIntStateOf(1500) }
    var targetPeople by remember { mutableIntStateOf(6) }
    // The text fields keep their own strings, so partial or invalid input can stay on screen while
    // the last valid numbers stay in use.
    var targetWeightText by remember { mutableStateOf(targetWeight.toString()) }
    var targetPeopleText by remember { mutableStateOf(targetPeople.toString()) }
    var scaled by remember { mutableStateOf<List<SeasoningLine>>(emptyList()) }

    LaunchedEffect(targetWeight, targetPeople) {
        // Matching uses only the session's usage, flavor and spice; a null match leaves every
        // displayed value unchanged.
        val detail = WdtzsRepository.matchBestRecipe(WdtzsMixSession.usage, WdtzsMixSession.flavor, WdtzsMixSession.spice) ?: return@LaunchedEffect
        recipeName = detail.name
        baseWeight = detail.baseWeightG
        basePeople = detail.basePeople
        // The lines are built with the targets as they stand, 1500 g and 6 people at first; each
        // edit to the fields reruns this effect.
        scaled = WdtzsRepository.buildMixResult(detail.recipeId, targetPeople, targetWeight)?.lines ?: emptyList()
    }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("按重量换算", "输入人数或食材重量，自动计算调料量", "适合把 2 人份变 6 人份", WdtzsHeroStyle.Dark)

        WdtzsContentCard {
            Text(recipeName, color = WdtzsColors.ink, style = MaterialTheme.typography.titleMedium)
            Text("原：${baseWeight}g · ${basePeople}人", color = WdtzsColors.ink, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(vertical = 6.dp))
            OutlinedTextField(
                value = targetWeightText,
                onValueChange = { v ->
                    targetWeightText = v
                    v.toIntOrNull()?.takeIf { it > 0 }?.let { targetWeight = it }
                },
                label = { Text("目标食材重量 g") },
                modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
            )
            OutlinedTextField(
                value = targetPeopleText,
                onValueChange = { v ->
                    targetPeopleText = v
                    v.toIntOrNull()?.takeIf { it > 0 }?.let { targetPeople = it }
                },
                label = { Text("目标人数") },
                modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
            )
        }

        WdtzsSectionHeader("换算结果")
        scaled.forEach { line ->
            WdtzsRatioBar(line.name, line.displayAmount ?: "${line.amount}${line.unit}", 0.6f)
        }

        WdtzsActionRow("应用到调汁台", "查看勺克换算", {
            // Only people and weight are passed to the session before returning to the mix form.
            WdtzsMixSession.update(people = targetPeople, weightG = targetWeight)
            onNavigate(WdtzsUniversalMixFragment(), context.getString(R.string.wdtzs_universal_mix))
        }, {
            onNavigate(WdtzsKitchenConverterFragment(), context.getString(R.string.wdtzs_kitchen_convert))
        })
    }
}

/**
 * Lists scenes from the repository; tapping one presets the session from that scene's defaults and
 * opens the mix form.
 */
@Composable
internal fun WdtzsSauceAssistantScreen(onNavigate: (Fragment, String) -> Unit) {
    val context = LocalContext.current
    var scenes by remember { mutableStateOf<List<SceneItem>>(emptyList()) }
    LaunchedEffect(Unit) { scenes = WdtzsRepository.listScenes() }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("细分助手", "凉拌、火锅、烧烤、腌料、拌面拌饭", "每个场景都有默认食材、口味和操作重点", WdtzsHeroStyle.Herb)
        scenes.forEach { item ->
            WdtzsAlertRow(item.name, item.focusNote, item.name.take(1), {
                WdtzsMixSession.update(
                    usage = item.defaultUsage,
                    flavor = item.flavors.firstOrNull(),
                    people = item.defaultPeople,
                    weightG = item.defaultWeightG.takeIf { it > 0 },
                    recipeId = item.relatedRecipeIds.firstOrNull(),
                )
                onNavigate(WdtzsUniversalMixFragment(), context.getString(R.string.wdtzs_universal_mix))
            })
        }
    }
}

/**
 * Lists correction rules grouped by problem type and saves the shown rules as failure records.
 */
@Composable
internal fun WdtzsTasteFixScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var rules by remember { mutableStateOf<List<CorrectionRule>>(emptyList()) }
    var selected by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        rules = WdtzsRepository.listCorrections()
        // The first rule's type is preselected; with no rules the selection stays null and the
        // header shows an empty choice.
        selected = rules.firstOrNull()?.problemType
    }

    // distinct keeps the first-seen order of problem types, so the chips follow the order of the
    // rules.
    val types = rules.map { it.problemType }.distinct()
    val active = rules.filter { it.problemType == selected }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("补救建议", "太咸、太酸、太甜、太辣、太淡、太油", "根据问题类型给出生活化修正方案", WdtzsHeroStyle.Primary)

        WdtzsChipRow(types, selected = setOfNotNull(selected)) { selected = it }

        WdtzsSectionHeader("当前选择：${selected.orEmpty()}")
        active.forEachIndexed { i, rule ->
            WdtzsStepRow(i + 1, rule.firstAction, rule.secondAction, rule.sceneNote.take(4))
        }

        WdtzsPrimaryButton("保存为失败记录", {
            scope.launch {
                // One failure record is saved per shown rule, each titled and reasoned with the
                // selected type and carrying that rule's second action as the fix plan; with no
                // shown rules nothing is saved, yet the toast still appears.
                active.forEach { rule ->
                    WdtzsRepository.saveFailure(com.torrerix.wdtzs.data.db.WdtzsFailureEntity(
                        title = selected.orEmpty(),
                        reason = selected.orEmpty(),
                        fixPlan = rule.secondAction,
                    ))
                }
                showWdtzsToast(context, R.string.wdtzs_save_success)
            }
        }, Modifier.fillMaxWidth())
    }
}

/**
 * Wraps the scaling content in a scrolling scaffold.
 */
@Composable
internal fun WdtzsScaleRecipeScreen() {
    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        ScaleRecipeContent()
    }
}

/** 调整份量：人数步进器按当前会话重新换算调料用量，食材重量随人数等比变化。 */
@Composable
private fun ScaleRecipeContent() {
    // Both starting values are remembered once, so each later people count is scaled against the
    // values from entry.
    val startPeople = remember { WdtzsMixSession.people ?: 2 }
    val startWeight = remember { WdtzsMixSession.weightG }
    var people by remember { mutableIntStateOf(startPeople) }
    var result by remember { mutableStateOf<MixResult?>(null) }
    LaunchedEffect(people) {
        // The weight keeps its ratio to the people count on entry, so both targets give one scale
        // factor and stepping back and forth does not drift.
        WdtzsMixSession.update(people = people, weightG = startWeight?.let { it * people / startPeople })
        result = WdtzsRepository.generateMixFromSession()
    }
    WdtzsHero(stringResource(R.string.wdtzs_scale_recipe), result?.recipeName.orEmpty(), "按人数等比换算食材重量与调料用量", WdtzsHeroStyle.Dark)
    WdtzsPeopleStepper(people, { people = it })
    // Until a result arrives, the header shows 0 g.
    WdtzsSectionHeader("${result?.weightG ?: 0}g 食材")
    result?.lines?.forEach { line ->
        WdtzsRatioBar(line.name, line.displayAmount ?: "${line.amount}${line.unit}", 0.6f)
    }
}

/**
 * Lists the spoon-to-gram conversion rules, one card each, loaded once on entry.
 */
@Composable
internal fun WdtzsKitchenConverterScreen() {
    var rules by remember { mutableStateOf<List<UnitConvertRule>>(emptyList()) }
    LaunchedEffect(Unit) { rules = WdtzsRepository.listUnitConverts() }

    WdtzsSubpageScaffold(Modifier.verticalScroll(rememberScrollState())) {
        WdtzsHero("勺 / 克 / 毫升", "厨房常用调料换算", "数值为生活参考，实际会受勺型和调料浓稠度影响", WdtzsHeroStyle.Dark)
        rules.forEach { rule ->
            WdtzsContentCard { ConverterRuleCard(rule) }
        }
    }
}

/** 一条勺 / 克换算规则：调料名、大勺与小勺的参考量和说明。 */
@Composable
private fun ConverterRuleCard(rule: UnitConvertRule) {
    Text(rule.seasoningName, color = WdtzsColors.ink, style = MaterialTheme.typography.titleMedium)
    Text("1 大勺 ≈ ${rule.bigSpoon} · 1 小勺 ≈ ${rule.smallSpoon}", color = WdtzsColors.ink, style = MaterialTheme.typography.bodyMedium)
    Text(rule.note, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
}

/**
 * Label placed above each input on the mix form.
 */
@Composable
private fun FieldLabel(text: String) {
    Text(text, color = WdtzsColors.ink, style = MaterialTheme.typography.labelLarge)
}
