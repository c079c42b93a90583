/*
 * Copies each stored unit-conversion row field by field into a UnitConvertRule, keeping the DAO's
 * order.
 */
package com.torrerix.wdtzs.data

internal suspend fun WdtzsRepository.listUnitConverts(): List<UnitConvertRule> = dao.listUnitConverts().map {
    UnitConvertRule(
        unitId = it.unitId,
        seasoningName = it.seasoningName,
        bigSpoon = it.bigSpoon,
        smallSpoon = it.smallSpoon,
        unit = it.unit,
        note = it.note
    )
}
