/*
 * Counts the recipes that can be made, the recipes missing exactly one required seasoning, and the
 * stock entries that expiringWithin returns for 7.
 */
package com.torrerix.wdtzs.data

suspend fun WdtzsRepository.getStockStats(ownedNames: Set<String>): StockStats {
    // An empty set falls back to the stored owned names, so an empty argument cannot mean owning
    // nothing.
    val owned = ownedNames.ifEmpty { WdtzsRepository.ownedSeasoningNames() }
    val summaries = WdtzsRepository.dao.listAllRecipes().map { WdtzsRepository.toSummary(it, owned) }
    return StockStats(
        canMakeCount = summaries.count { it.canMake },
        missingOneCount = summaries.count { it.missingRequiredCount == 1 },
        expiringCount = WdtzsRepository.expiringWithin(7).size
    )
}
