/*
 * Adds one shopping item on the IO dispatcher.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WdtzsRepository.addShopping(name: String, sceneTag: String, note: String): Long = withContext(Dispatchers.IO) {
    // Returns whatever Long the DAO insert yields; any entity fields not passed keep their
    // defaults.
    WdtzsRepository.dao.insertShopping(WdtzsShoppingItemEntity(name = name, sceneTag = sceneTag, note = note))
}
