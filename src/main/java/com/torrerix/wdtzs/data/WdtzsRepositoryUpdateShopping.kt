/*
 * Writes changes to a shopping item through the DAO on the IO dispatcher and returns nothing.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WdtzsRepository.updateShopping(item: WdtzsShoppingItemEntity) {
    withContext(Dispatchers.IO) {
        dao.updateShopping(item)
    }
}
