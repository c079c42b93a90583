package com.torrerix.wdtzs.data

import kotlin.math.roundToInt

object WdtzsRatioEngine {
    private const val G_SMALL_THRESHOLD = 1.0
    private const val ML_SMALL_THRESHOLD = 3.0
    private const val SCALE_WARNING_THRESHOLD = 4.0

    /**
     * Ratio of the first positive target to its positive base, else of the second pair; 1.0 otherwise.
     */
    fun computeScaleFactor(
        baseA: Int,
        baseB: Int,
        targetA: Int?,
        targetB: Int?
    ): Double {
        // Example: targetA 6 with baseA 4 gives 1.5.
        if (targetA != null && targetA > 0 && baseA > 0) {
            return targetA.toDouble() / baseA
        }
        if (targetB != null && targetB > 0 && baseB > 0) {
            return targetB.toDouble() / baseB
        }
        return 1.0
    }

    fun formatAmount(value: Double, unit: String): String {
        val u = unit.lowercase()
        // The unit is matched case-insensitively by suffix, so "kg" takes the gram branch.
        if (u == "ml" || u.endsWith("ml")) {
            if (value < ML_SMALL_THRESHOLD) return "少量"
            // Rounds to whole ml: 7.6 gives "8ml".
            return "${value.roundToInt()}ml"
        }
        if (u == "g" || u.endsWith("g")) {
            if (value < G_SMALL_THRESHOLD) return "少量"
            // One decimal: 2.46 gives "2.5g", and 3.04 gives "3g".
            val r = (value * 10).roundToInt() / 10.0
            return if (r == r.roundToInt().toDouble()) {
                "${r.roundToInt()}g"
            } else {
                "${r}g"
            }
        }
        // Other units: keep one decimal at most
        val r = (value * 10).roundToInt() / 10.0
        // Anything that rounds to 0.0 or below, such as 0.04, shows as "少量".
        return if (r <= 0.0) "少量" else "$r$unit"
    }

    data class ScaleResult(
        val lines: List<SeasoningLine>,
        val scaleFactor: Double,
        val warning: String?
    )

    fun scaleSeasonings(
        baseLines: List<SeasoningLine>,
        baseA: Int,
        baseB: Int,
        targetA: Int?,
        targetB: Int?
    ): ScaleResult {
        val k = computeScaleFactor(baseA, baseB, targetA, targetB)
        val scaled = baseLines.map { line ->
            if (line.amount <= 0.0) {
                // Non-positive amounts are not scaled and show their unit alone. A blank unit becomes "适量".
                val unit = if (line.unit.isBlank()) "适量" else line.unit
                line.copy(unit = unit, displayAmount = unit)
            } else {
                val v = line.amount * k
                // The rounded text goes to displayAmount, while amount keeps the unrounded value.
                line.copy(amount = v, displayAmount = formatAmount(v, line.unit))
            }
        }
        /**
         * Only a factor strictly above 4 warns.
         */
        val warn = if (k > SCALE_WARNING_THRESHOLD) "建议分批调制后试味" else null
        return ScaleResult(scaled, k, warn)
    }
}
