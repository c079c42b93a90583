/*
 * Holds the seasoning-console choices in one process-wide mutable singleton that every caller
 * shares. Values come from a recipe, a saved mix record or piecemeal update calls. ensureDefaults
 * fills whatever is still unset, and clear resets every field.
 */
package com.torrerix.wdtzs.data

import androidx.compose.runtime.internal.StabilityInferred
import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import kotlin.collections.firstOrNull

/**
 * 调味控制台会话（进程内临时状态，不落库）。
 */
@StabilityInferred(parameters = 0)
object WdtzsMixSession {
    var usage: String? = null
    var flavor: String? = null
    var spice: String? = null
    var people: Int? = null
    var weightG: Int? = null
    var recipeId: String? = null
    var unit: String? = null

    /** 清空会话 */
    fun clear() {
        usage = null
        flavor = null
        spice = null
        people = null
        weightG = null
        recipeId = null
        unit = null
    }

    /** 为未设置的项补上默认值 */
    fun ensureDefaults() {
        // recipeId and unit get no default, so they can stay null afterwards.
        if (usage == null) usage = "凉拌汁"
        if (flavor == null) flavor = "蒜香"
        if (spice == null) spice = "微辣"
        if (people == null) people = 3
        if (weightG == null) weightG = 600
    }

    /**
     * unit is not checked, so a session that holds only a unit still counts as empty.
     */
    fun hasContent(): Boolean =
        usage != null || flavor != null || spice != null || people != null || weightG != null || recipeId != null

    /** 用食谱数据覆盖；未给出份量时取食谱的基准值，基准重量不大于 0 时视为未设置 */
    fun loadFromRecipe(detail: RecipeDetail, people: Int? = null, weightG: Int? = null) {
        usage = detail.usageType
        flavor = detail.flavorTags.firstOrNull()
        spice = detail.spiceLevel
        this.people = people ?: detail.basePeople
        // A weightG that is passed in wins, even 0. Otherwise a baseWeightG of 0 or -5 yields
        // null, and 600 yields 600.
        val baseG = weightG ?: detail.baseWeightG.takeIf { it > 0 }
        this.weightG = baseG
        recipeId = detail.recipeId
        // unit is reset so a unit from an earlier session does not carry over.
        unit = null
    }

    /** 用记录预填 */
    fun loadFromRecord(record: WdtzsMixRecordEntity) {
        usage = record.usageType
        people = record.people
        weightG = record.weightG
        recipeId = record.recipeId
        // A record gives no flavor or spice, so both are cleared; unit keeps its old value.
        flavor = null
        spice = null
    }

    /** 整体更新会话，未传的项保持原值 */
    fun update(
        usage: String? = this.usage,
        flavor: String? = this.flavor,
        spice: String? = this.spice,
        people: Int? = this.people,
        weightG: Int? = this.weightG,
        recipeId: String? = this.recipeId,
        unit: String? = this.unit
    ) {
        // Defaults are read at call time, so passing null clears a field while leaving it out
        // keeps the field.
        this.usage = usage
        this.flavor = flavor
        this.spice = spice
        this.people = people
        this.weightG = weightG
        this.recipeId = recipeId
        this.unit = unit
    }
}
