/*
 * Counts all recipes through the DAO on the IO dispatcher.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 配方总数。 */
suspend fun WdtzsRepository.recipeCount(): Int = withContext(Dispatchers.IO) {
    WdtzsRepository.dao.recipeCount()
}
