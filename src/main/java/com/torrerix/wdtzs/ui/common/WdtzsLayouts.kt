package com.torrerix.wdtzs.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.theme.WdtzsColors

private val CardShape = RoundedCornerShape(16.dp)

/** 卡片底：纸色圆角 + 细边框；给出 [onClick] 时整卡可点。 */
internal fun Modifier.wdtzsCard(onClick: (() -> Unit)? = null): Modifier {
    val base = fillMaxWidth().clip(CardShape).background(WdtzsColors.paper).border(1.dp, WdtzsColors.line, CardShape)
    return (if (onClick != null) base.clickable(onClick = onClick) else base).padding(14.dp)
}

/** 圆角小标签。 */
@Composable
private fun WdtzsTag(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

/** 圆形角标：[text] 居中。 */
@Composable
private fun WdtzsBadge(text: String, background: Color, color: Color, size: Int = 32) {
    Box(
        modifier = Modifier.size(size.dp).clip(CircleShape).background(background),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = color, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
    }
}

/** 横向进度条，[ratio] 取 0..1。 */
@Composable
internal fun WdtzsBar(ratio: Float, color: Color, modifier: Modifier = Modifier) {
    Box(modifier.height(8.dp).clip(RoundedCornerShape(4.dp)).background(WdtzsColors.line)) {
        Box(Modifier.fillMaxWidth(ratio.coerceIn(0f, 1f)).fillMaxHeight().background(color))
    }
}

/* ---------- 页面骨架 ---------- */

/** Tab 根页骨架：整页纵向滚动，内容逐块排列。 */
@Composable
fun WdtzsTabScaffold(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WdtzsColors.bg)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/** 子页骨架；滚动由调用方通过 [modifier] 传入。 */
@Composable
fun WdtzsSubpageScaffold(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WdtzsColors.bg)
            .then(modifier)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/** 首页品牌栏：图标 + 应用名。 */
@Composable
fun WdtzsBrandTopBar() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Image(painterResource(R.drawable.wdtzs_ic_brand), contentDescription = null, modifier = Modifier.size(28.dp))
        Text(
            stringResource(R.string.wdtzs_app_name),
            color = WdtzsColors.ink,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
    }
}

/* ---------- 头图 ---------- */

/** 头图配色：背景色 to 文字色。 */
private fun heroColors(style: WdtzsHeroStyle): Pair<Color, Color> = when (style) {
    WdtzsHeroStyle.Primary -> WdtzsColors.primary to WdtzsColors.white
    WdtzsHeroStyle.Herb -> WdtzsColors.herb to WdtzsColors.white
    WdtzsHeroStyle.Ginger -> WdtzsColors.ginger to WdtzsColors.soy
    WdtzsHeroStyle.Dark -> WdtzsColors.soy to WdtzsColors.cream
}

/** 页头大卡：眉题 + 标题 + 说明，可带一排按钮 [actions]。 */
@Composable
fun WdtzsHero(
    eyebrow: String,
    title: String,
    subtitle: String,
    style: WdtzsHeroStyle,
    centered: Boolean = false,
    actions: (@Composable () -> Unit)? = null,
) {
    val (bg, fg) = heroColors(style)
    val align = if (centered) TextAlign.Center else TextAlign.Start
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(bg).padding(18.dp),
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(eyebrow, color = fg.copy(alpha = 0.8f), style = MaterialTheme.typography.labelMedium, textAlign = align)
        Text(title, color = fg, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = align)
        Text(subtitle, color = fg.copy(alpha = 0.85f), style = MaterialTheme.typography.bodyMedium, textAlign = align)
        if (actions != null) {
            Spacer(Modifier.height(6.dp))
            actions()
        }
    }
}

/** 简版页头：标题 + 说明；给出 [onClick] 时整卡可点。 */
@Composable
fun WdtzsSimpleHero(title: String, description: String, style: WdtzsHeroStyle, onClick: (() -> Unit)? = null) {
    val (bg, fg) = heroColors(style)
    val base = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(bg)
    Column(
        modifier = (if (onClick != null) base.clickable(onClick = onClick) else base).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(title, color = fg, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(description, color = fg.copy(alpha = 0.85f), style = MaterialTheme.typography.bodyMedium)
    }
}

/** 头图内的实心按钮（白底主色字）。 */
@Composable
fun WdtzsHeroPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = WdtzsColors.white, contentColor = WdtzsColors.primary),
    ) { Text(text) }
}

/** 头图内的描边按钮（透明底白字）。 */
@Composable
fun WdtzsHeroGhostButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(1.dp, WdtzsColors.white),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = WdtzsColors.white),
    ) { Text(text) }
}

/* ---------- 分区与卡片 ---------- */

/** 分区标题；[actionText] 显示在右侧，给出 [onAction] 时可点。 */
@Composable
fun WdtzsSectionHeader(
    title: String,
    subtitle: String? = null,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
        if (actionText != null) {
            Text(
                actionText,
                color = if (onAction != null) WdtzsColors.primary else WdtzsColors.muted,
                style = MaterialTheme.typography.labelLarge,
                modifier = if (onAction != null) Modifier.clickable(onClick = onAction).padding(4.dp) else Modifier,
            )
        }
    }
}

/** 通用内容卡。 */
@Composable
fun WdtzsContentCard(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.wdtzsCard(), content = content)
}

/** 指标数据：数值 + 说明。 */
data class WdtzsMetricItem(val value: String, val label: String)

/** 一行等宽指标卡。 */
@Composable
fun WdtzsMetricGrid(metrics: List<WdtzsMetricItem>) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        metrics.forEach { item ->
            Column(Modifier.weight(1f).wdtzsCard(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(item.value, color = WdtzsColors.primary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(item.label, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** 两列快捷入口。 */
@Composable
fun WdtzsQuickGrid(items: List<WdtzsQuickItem>, onClick: (WdtzsQuickItem) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items.chunked(2).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { item ->
                    Column(Modifier.weight(1f).wdtzsCard { onClick(item) }, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Icon(painterResource(item.iconRes), contentDescription = null, tint = item.tint, modifier = Modifier.size(28.dp))
                        Text(item.label, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                        if (item.subtitle.isNotEmpty()) {
                            Text(item.subtitle, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                // An odd last row keeps its single item at half width.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/** 标签行。 */
@Composable
private fun WdtzsTagRow(tags: List<String>, color: Color) {
    if (tags.isEmpty()) return
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        tags.forEach { WdtzsTag(it, color) }
    }
}

/** "继续上次"入口卡：左侧色条 + 标题说明 + 标签。 */
@Composable
fun WdtzsRecentEntryCard(title: String, description: String, tags: List<String>, accent: Color, onClick: () -> Unit) {
    Row(Modifier.wdtzsCard(onClick), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(4.dp).height(48.dp).clip(RoundedCornerShape(2.dp)).background(accent))
        Column(Modifier.weight(1f).padding(start = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(description, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            WdtzsTagRow(tags, accent)
        }
    }
}

/** 配方卡：用途色"杯子" + 名称、说明、口味标签，右侧状态。 */
@Composable
fun WdtzsRecipeCard(
    title: String,
    subtitle: String,
    tags: List<String>,
    accent: Color,
    status: String? = null,
    onClick: () -> Unit,
) {
    Row(Modifier.wdtzsCard(onClick), verticalAlignment = Alignment.CenterVertically) {
        WdtzsBadge(title.take(1), accent, WdtzsColors.white, size = 40)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(subtitle, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            WdtzsTagRow(tags, accent)
        }
        if (!status.isNullOrEmpty()) WdtzsTag(status, WdtzsColors.herb)
    }
}

/** 提醒行：左侧角标 + 标题说明，整行可点。 */
@Composable
fun WdtzsAlertRow(title: String, description: String, badge: String? = null, onClick: () -> Unit) {
    Row(Modifier.wdtzsCard(onClick), verticalAlignment = Alignment.CenterVertically) {
        if (!badge.isNullOrEmpty()) {
            WdtzsBadge(badge, WdtzsColors.alertBadgeBg, WdtzsColors.alertBadgeText)
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            if (description.isNotBlank()) {
                Text(description, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** 空状态：标题 + 说明，可带一个按钮。 */
@Composable
fun WdtzsEmptyState(title: String, subtitle: String, actionText: String? = null, onAction: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.wdtzsCard(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        if (subtitle.isNotBlank()) {
            Text(subtitle, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
        }
        if (actionText != null && onAction != null) {
            WdtzsPrimaryButton(actionText, onAction)
        }
    }
}

/** 底部双按钮：主按钮 + 次按钮，各占一半。 */
@Composable
fun WdtzsActionRow(primaryText: String, secondaryText: String, onPrimary: () -> Unit, onSecondary: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        WdtzsPrimaryButton(primaryText, onPrimary, Modifier.weight(1f))
        OutlinedButton(
            onClick = onSecondary,
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = WdtzsColors.primary),
        ) { Text(secondaryText) }
    }
}

/** 记录/笔记卡：标题 + 说明，右侧角标（如评分）。 */
@Composable
fun WdtzsBookCard(title: String, desc: String, badge: String? = null, onClick: () -> Unit) {
    Row(Modifier.wdtzsCard(onClick), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(desc, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
        }
        if (!badge.isNullOrEmpty()) WdtzsBadge(badge, WdtzsColors.primarySoft, WdtzsColors.primary)
    }
}

/** 比例条：名称 + 条 + 用量。 */
@Composable
fun WdtzsRatioBar(label: String, value: String, ratio: Float) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = WdtzsColors.ink, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.width(80.dp))
        WdtzsBar(ratio, WdtzsColors.primary, Modifier.weight(1f))
        Text(
            value,
            color = WdtzsColors.ink,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.End,
            modifier = Modifier.width(72.dp),
        )
    }
}

/** 步骤行：序号 + 标题，可带说明与右侧标签。 */
@Composable
fun WdtzsStepRow(index: Int, title: String, desc: String? = null, tag: String? = null) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.Top) {
        WdtzsBadge(index.toString(), WdtzsColors.herbSoft, WdtzsColors.herb, size = 28)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.bodyMedium)
            if (!desc.isNullOrBlank()) {
                Text(desc, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
        if (!tag.isNullOrEmpty()) WdtzsTag(tag, WdtzsColors.ginger)
    }
}

/** 比例卡：标题说明 + 各调料比例条，整卡可点。 */
@Composable
fun WdtzsRatioCard(title: String, subtitle: String, lines: List<WdtzsRatioLine>, onClick: () -> Unit) {
    Column(Modifier.wdtzsCard(onClick), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Text(subtitle, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
        lines.forEach { WdtzsRatioBar(it.name, it.amount, it.ratio) }
    }
}

/** 库存统计卡：说明 + 数值 + 进度条。 */
@Composable
fun WdtzsStockCard(label: String, value: String, progress: Float, color: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier.wdtzsCard(onClick), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
        Text(value, color = color, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        WdtzsBar(progress, color, Modifier.fillMaxWidth())
    }
}

/** 时间线行：左侧日期 + 标题说明，整行可点。 */
@Composable
fun WdtzsTimelineRow(day: String, title: String, subtitle: String, onAction: () -> Unit) {
    Row(Modifier.wdtzsCard(onAction), verticalAlignment = Alignment.CenterVertically) {
        Text(day, color = WdtzsColors.primary, style = MaterialTheme.typography.labelLarge, modifier = Modifier.width(64.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = WdtzsColors.ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            if (subtitle.isNotBlank()) {
                Text(subtitle, color = WdtzsColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
        Icon(painterResource(R.drawable.wdtzs_ic_chevron_right), contentDescription = null, tint = WdtzsColors.muted)
    }
}
