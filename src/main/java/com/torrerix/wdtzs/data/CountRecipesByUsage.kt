/*
 * Counts recipes per usage type; usage types with no recipes get no map entry.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WdtzsRepository.countRecipesByUsage(): Map<String, Int> = withContext(Dispatchers.IO) {
    WdtzsRepository.dao.listAllRecipes().groupingBy { it.usageType }.eachCount()
}
