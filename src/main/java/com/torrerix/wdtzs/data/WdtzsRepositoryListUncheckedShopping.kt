/*
 * Passes the DAO's unchecked shopping-item list through unchanged, as database entities.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity

internal suspend fun WdtzsRepository.listUncheckedShopping(): List<WdtzsShoppingItemEntity> = dao.listUncheckedShopping()
