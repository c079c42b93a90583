/*
 * Defines the app's Compose colours once in a singleton, so screens refer to WdtzsColors members
 * instead of repeating ARGB literals. Color is a value class, so reading these vals allocates
 * nothing, and changing one value here recolours every place that reads it.
 */
package com.torrerix.wdtzs.theme

import androidx.compose.ui.graphics.Color

/**
 * Shared color palette for the app's Compose UI.
 */
object WdtzsColors {
    /**
     * Each argument is a 0xAARRGGBB value; Color() reads only its low 32 bits.
     *
     * Each value is a Color, whose packed long (what Java sees) is not the ARGB number passed in,
     * so it must not be handed to APIs that expect an ARGB int.
     */
    val primary = Color(0xFFB7352D)
    val primaryDark = Color(0xFF7D201B)
    val primarySoft = Color(0xFFFFE7E0)
    val herb = Color(0xFF226B5F)
    val herbSoft = Color(0xFFE2F2EC)
    val ginger = Color(0xFFF2A93B)
    val soy = Color(0xFF34261E)
    val ink = Color(0xFF1F2420)
    val muted = Color(0xFF7D827A)
    val line = Color(0xFFE7E2DA)
    val paper = Color(0xFFFFFDF8)
    val bg = Color(0xFFF3F5F1)
    val white = Color(0xFFFFFFFF)
    val cream = Color(0xFFFFE9C1)
    val alertBadgeBg = Color(0xFFFFF1D6)
    val alertBadgeText = Color(0xFFA55E00)
}
