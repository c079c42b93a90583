/*
 * Holds background, challenge image addresses and a theme color defaulting to "#2856FF"; it
 * implements Serializable rather than extending BaseJsonViewData.
 */
package com.torrerix.component.data

import java.io.Serializable

data class ComputeChallengeData(
    val bgUrl: String? = "", //背景图
    val computeUrl: String? = "",
    val shapeUrl: String? = "",
    val compareUrl: String? = "",
    val guessUrl: String? = "",
    val themeColor: String? = "#2856FF",
) : Serializable
