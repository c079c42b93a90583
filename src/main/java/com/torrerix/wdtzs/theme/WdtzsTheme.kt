package com.torrerix.wdtzs.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** 应用统一主题：以 [WdtzsColors] 搭建的 Material3 浅色配色。 */
@Composable
fun WdtzsTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = WdtzsColors.primary,
            onPrimary = WdtzsColors.white,
            primaryContainer = WdtzsColors.primarySoft,
            onPrimaryContainer = WdtzsColors.primaryDark,
            secondary = WdtzsColors.herb,
            onSecondary = WdtzsColors.white,
            secondaryContainer = WdtzsColors.herbSoft,
            onSecondaryContainer = WdtzsColors.herb,
            tertiary = WdtzsColors.ginger,
            onTertiary = WdtzsColors.soy,
            background = WdtzsColors.bg,
            onBackground = WdtzsColors.ink,
            surface = WdtzsColors.paper,
            onSurface = WdtzsColors.ink,
            onSurfaceVariant = WdtzsColors.muted,
            outline = WdtzsColors.line,
        ),
        content = content,
    )
}
